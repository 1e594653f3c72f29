package com.melvolia.android.apps;

/** One row of the More menu: an image resource (-1 for none) and its text. */
public class MoreItemListData {
	int img;
	String content;

	public MoreItemListData(int img, String content) {
		this.img = img;
		this.content = content;
	}
	public int getImg() {
		return img;
	}
	public String getContent() {
		return content;
	}
}
