/*
 * Sample screen that fetches the ad source list, either asynchronously or with a blocking call
 * chosen by an intent extra. It then shows the ads in a ListView or, when none arrive, shows a
 * toast and closes. adList is shared with the adapter and the click listener, which both index
 * into it.
 */
package com.norbevik.plugin.spot.sample;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.norbevik.plugin.spot.MopanWALL;
import com.norbevik.plugin.spot.notifier.AdJsonExchange;

import java.util.List;

import org.json.JSONArray;

public class AdListActivity extends Activity{

	List adList = null;

	public AdListActivity() {
		new Handler();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// No extras, or a false flag, selects the asynchronous request.
		boolean blockflag = b != null && b.getBoolean("blockflag");
		if(!blockflag){
			// Nothing is shown here; the list appears only once onGetAdSource runs.
			MopanWALL.requestAdSourceList(this);
		}else{
			onGetAdSource(MopanWALL.requestAdSourceListBlock());
		}
	}

	/**
	 * Builds the list for both paths: called by the plug-in's notifier, or with the blocking result.
	 */
	public void onGetAdSource(JSONArray json) {
			adList = AdJsonExchange.adToList(json);
			// An empty result goes through the same failure path as an error, so the activity
			// finishes.
			if(adList.size() > 0){
				LinearLayout linearLayout = new LinearLayout(this);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				ListView listView = new ListView(this);
				listView.setAdapter(new AdListAdapter(this, this, adList));
				listView.setOnItemClickListener(new AdClickListener(this));
				linearLayout.addView(listView);
				setContentView(linearLayout);	        		
			}else{
				onFailedGetAdSource(null);
			}
	}

	public void onFailedGetAdSource(String error) {
				Toast toast = Toast.makeText(getApplicationContext(), "未获取到广告源数据", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				finish();
	}
}
