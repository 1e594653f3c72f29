/*
 * A tab group host that, when created, starts KnowledgeMenuActivity as its first child under the
 * id "knowledgeMenu"; rebuild does nothing.
 */
package com.melvolia.android.apps;

import android.content.Intent;
import android.os.Bundle;

public class KnowledgeActivity extends TabGroupActivity implements FrameRebuildInterface {
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(this, KnowledgeMenuActivity.class);
        startChildActivity("knowledgeMenu", i);
	}
	public void rebuild() { }
}
