/*
 * Shows the More tab's menu as a list of six fixed entries. A click maps the list position to a
 * child activity started inside the parent tab group. The last entry instead opens a share dialog
 * offering email, SMS or cancel. The parent activity must be a TabGroupActivity, since every
 * navigation entry casts getParent to it.
 */
package com.melvolia.android.apps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class MoreMenuActivity extends Activity implements AdapterView.OnItemClickListener, FrameRebuildInterface {
	MoreListViewAdapter listViewAdapter;
	ListView listView;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_layout);
		// The order here is what onItemClick's position numbers refer to, so reordering entries
		// requires changing both places; -1 means no icon.
		ArrayList<MoreItemListData> itemList = new ArrayList<MoreItemListData>();
		itemList.add(new MoreItemListData(R.drawable.tab_shopaddress_ic,"Shop Address"));
		itemList.add(new MoreItemListData(R.drawable.tab_setting_ic,"Setting"));
		itemList.add(new MoreItemListData(R.drawable.ic_tab_knowledge,"Knowledge"));
		itemList.add(new MoreItemListData(-1,"Company Profile"));
		itemList.add(new MoreItemListData(-1,"Terms & Conditions"));
		itemList.add(new MoreItemListData(-1,"Suggest To Friend"));
		listViewAdapter = new MoreListViewAdapter(this, R.layout.more_listviewitem_layout, itemList);
		listView = (ListView) findViewById(R.id.more_listview);
		listView.setAdapter(listViewAdapter);
		listView.setClickable(true);
		listView.setOnItemClickListener(this);
	}
	/**
	 * Positions 0 to 4 push a child activity under its id into the parent tab group, and position
	 * 5 opens the share dialog; any other position does nothing.
	 */
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (position==0){
			Intent intent = new Intent(getParent(), ShopAddressActivity.class);
			((TabGroupActivity)getParent()).startChildActivity("shopAddress", intent);
		}else if (position==1){
			Intent intent = new Intent(getParent(), SettingActivity.class);
			((TabGroupActivity)getParent()).startChildActivity("setting", intent);
		}else if (position==2){
			Intent intent = new Intent(getParent(), KnowledgeActivity.class);
			((TabGroupActivity)getParent()).startChildActivity("knowledge", intent);
		}else if (position==3){
			Intent intent = new Intent(getParent(), CompanyProfileActivity.class);
			((TabGroupActivity)getParent()).startChildActivity("companyProfile", intent);
		}else if (position==4){
			Intent intent = new Intent(getParent(), TermsAndConditionsActivity.class);
			((TabGroupActivity)getParent()).startChildActivity("termsAndCondition", intent);
		}else if (position==5){
			// Built on the parent activity's context, since this activity runs embedded inside the
			// tab group.
			final Dialog dialog = new Dialog(getParent());
    		dialog.setContentView(R.layout.sharedialog_layout);
    		dialog.setTitle("Shaing");
    		Button emailBtn = (Button) dialog.findViewById(R.id.sharedialog_email_btn);
    		Button smsBtn = (Button) dialog.findViewById(R.id.sharedialog_sms_btn);
    		Button cancelBtn = (Button) dialog.findViewById(R.id.sharedialog_cancel_btn);
    		emailBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
				    // The resource text writes tags with square brackets, which are turned into
				    // angle brackets before HTML parsing; for example "[b]Hi[/b]" becomes
				    // "<b>Hi</b>".
				    String messageBody = getResources().getString(R.string.suggesttofd_emailcontent).replace("[", "<").replace("]", ">");
				    Intent i = new Intent(Intent.ACTION_SEND); 
				    i.setType("text/html"); 
				    i.putExtra(android.content.Intent.EXTRA_EMAIL, "");
				    i.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.suggesttofd_title));
				    i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(messageBody)); 
				    // The chooser lets the user pick which mail app sends the message.
				    startActivity(Intent.createChooser(i, "Send mail"));
    				dialog.dismiss();
                }
	        }); 
    		smsBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
				    // An "smsto:" URI with no number opens a messaging app with only the body
				    // filled in.
				    Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				    i.putExtra("sms_body", getResources().getString(R.string.suggesttofd_smscontent));
				    startActivity(i);
    				dialog.dismiss();
                }
	        });
    		cancelBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
    				dialog.dismiss();
                }
	        });
    		dialog.show();
		}
	}
	@Override
	public void rebuild() {}
}
