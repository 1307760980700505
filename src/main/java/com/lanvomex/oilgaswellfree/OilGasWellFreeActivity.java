package com.lanvomex.oilgaswellfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvomex.oilgaswells.OilGasWellLocatorActivity;

/**
 * Launcher of the free edition: opens the search screen with appType "free", which turns on the
 * daily limit in SearchResults.
 */
public class OilGasWellFreeActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = new Intent(this, OilGasWellLocatorActivity.class);
		i.putExtra("appType", "free");
		startActivity(i);
		finish();
	}
}
