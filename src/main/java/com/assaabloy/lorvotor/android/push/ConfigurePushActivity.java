/*
 * Asks the user whether to set up push messaging, then moves on to the app's start screen.
 * Accepting sets setupPush and continues only once pushConfigHelper.checkPlayServices(true)
 * passes. onResume repeats that check, so returning to this screen retries it. setupPush survives
 * recreation under the "setup_push" key. Declining records the skip in preferences and launches
 * the app straight away.
 */
package com.assaabloy.lorvotor.android.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennevio.lorvotor.android.v3.R;

import com.assaabloy.lorvotor.android.BaseActivity;
import com.assaabloy.lorvotor.android.StartupIntentFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigurePushActivity extends BaseActivity {
	public static final Logger LOG = LoggerFactory.getLogger(ConfigurePushActivity.class);
	
	/**
	 * Once true, every onResume repeats the Play Services check until it passes and the activity
	 * finishes.
	 */
	public boolean setupPush = false;

	public static Intent getActivityIntent(Context context) {
		return new Intent(context, ConfigurePushActivity.class);
	}

	public PushHelper pushConfigHelper;
	
	public final void launchIfConfigured() {
		if (setupPush) {
			// If the check fails, nothing happens here; the screen stays and the next onResume
			// tries again.
			if (pushConfigHelper.checkPlayServices(true)) {
				startActivity(StartupIntentFactory.launchApplication(this));
				finish();
			}
		}
	}
	
	public void doConfigurePush(View view) {
		LOG.debug("doConfigurePush");
		setupPush = true;
		launchIfConfigured();
	}
	
	public void doNotConfigurePush(View view) {
		LOG.debug("doNotConfigurePush");
		// The skip is stored before launching, and finish takes this screen off the back stack.
		lorvoTorPreferences().setSkippedFCMRegistration(true);
		startActivity(StartupIntentFactory.launchApplication(this));
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.configurepushview);
		pushConfigHelper = new PushHelper(this, lorvoTorPreferences());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		pushConfigHelper = null;
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// When the key is absent, setupPush keeps its current value, which starts as false.
		if (savedInstanceState.containsKey("setup_push")) {
			setupPush = savedInstanceState.getBoolean("setup_push");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		launchIfConfigured();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("setup_push", setupPush);
	}
}
