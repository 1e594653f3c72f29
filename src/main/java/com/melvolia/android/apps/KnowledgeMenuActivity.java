/*
 * A menu with five diamond knowledge topics and a back button that finishes it. Each topic button
 * builds an Intent on the parent activity and asks that parent, cast to TabGroupActivity, to start
 * the topic as a child under a fixed id. The menu must therefore run inside a TabGroupActivity
 * such as KnowledgeActivity, or those casts fail.
 */
package com.melvolia.android.apps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class KnowledgeMenuActivity extends Activity implements FrameRebuildInterface {
	Button backBtn;
	Button cutBtn;
	Button colourBtn;
	Button caratBtn;
	Button clarityBtn;
	Button fluoresenceBtn;
	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.knowledge_layout);
	    
	    //Init object
	    backBtn = (Button)findViewById(R.id.knowledge_back_btn);
	    cutBtn = (Button)findViewById(R.id.knowledge_cut_btn);
	    colourBtn = (Button)findViewById(R.id.knowledge_colour_btn);
	    caratBtn = (Button)findViewById(R.id.knowledge_carat_btn);
	    clarityBtn = (Button)findViewById(R.id.knowledge_clarity_btn);
	    fluoresenceBtn = (Button)findViewById(R.id.knowledge_fluoresence_btn);
	    
	    //Setup event
	    backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Finishes only this menu; the parent group is left running.
				finish();
			}
		});
	    cutBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The Intent uses the parent as its context because the group, not this menu,
				// launches and holds the child; "cutKnowledge" is the child's id in that group.
				Intent i = new Intent(getParent(), CutKnowledgeActivity.class);
				((TabGroupActivity)getParent()).startChildActivity("cutKnowledge", i);
			}
		});
	    // The remaining topic buttons follow the same pattern, each with its own activity class
	    // and child id.
	    colourBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getParent(), ColourKnowledgeActivity.class);
				((TabGroupActivity)getParent()).startChildActivity("colourKnowledge", i);
			}
		});
	    caratBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getParent(), CaratKnowledgeActivity.class);
				((TabGroupActivity)getParent()).startChildActivity("caratKnowledge", i);
			}
		});
	    clarityBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getParent(), ClarityKnowledgeActivity.class);
				((TabGroupActivity)getParent()).startChildActivity("clarityKnowledge", i);
			}
		});
	    fluoresenceBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getParent(), FluoresenceKnowledgeActivity.class);
				((TabGroupActivity)getParent()).startChildActivity("fluoresenceKnowledge", i);
			}
		});
	}
	/**
	 * Required by FrameRebuildInterface; this menu has nothing to rebuild.
	 */
	public void rebuild() { }
}
