/*
 * Lets the user pick a display currency from a spinner, saves the chosen index in the
 * MJAndroidAppsSettings preferences and hands it to the shared Singleton. The stored value is a
 * position in currencyValue, so 0 means HKD and 3 means SGD. The spinner is restored from that
 * value when the screen opens, and the back button closes the screen.
 */
package com.melvolia.android.apps;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

public class SettingActivity extends Activity implements FrameRebuildInterface {	
	
	SharedPreferences settings;
	Button backBtn;
	Spinner currencySlb;
	ArrayAdapter<String> currencyAdapter;	
	public final String currencyValue[] = {"HKD", "USD", "CNY", "SGD" };
	Singleton singleton = Singleton.getInstance();
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      
        View view = LayoutInflater.from(getParent()).inflate(R.layout.setting_layout, null);
        setContentView(view);
        
        settings = getSharedPreferences("MJAndroidAppsSettings", Activity.MODE_PRIVATE);
		backBtn = (Button)findViewById(R.id.setting_back_btn);
		currencySlb = (Spinner)findViewById(R.id.setting_currency_slb);
		
		currencyAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_layout, currencyValue);

		currencyAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		currencySlb.setAdapter(currencyAdapter);
		currencySlb.setOnItemSelectedListener(new OnItemSelectedListenerWrapper(
				new AdapterView.OnItemSelectedListener() {
		        	@Override
		        	public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
		        	  	SharedPreferences.Editor editor = settings.edit();
		                // Saves the position, not the text, so reordering currencyValue would
		                // change what stored values mean.
		                editor.putInt("Currency", position);
		    		    editor.commit();
		    		    
		    		    // The Singleton gets the value read back from preferences, which after
		    		    // commit equals position.
		    		    singleton.setCurrency(settings.getInt("Currency", 0));
		           	}

		        	@Override
		        	public void onNothingSelected(AdapterView<?> parentView) {	        	
		        	}	        
		        }
		));
		
		// With no saved value this selects 0, which is HKD.
		currencySlb.setSelection(settings.getInt("Currency", 0));
		
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {            	
            	finish();
            }
        });
    }

	@Override
	public void rebuild() {
	}
}
