package com.assaabloy.lorvotor.android.push;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;

import com.fennevio.lorvotor.android.v3.R;

import app.client.mobile.core.BaseActivity;
import app.client.mobile.core.push.PushConfigurator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigurePushActivity extends BaseActivity {
	public static final Logger LOG = LoggerFactory.getLogger(ConfigurePushActivity.class);
	
	public boolean setupPush = false;

	public PushConfigurator pushConfigHelper;
	
	/**
	 * Acts only after the user chose to configure. If configure(true) returns false the screen
	 * stays open, and onResume calls this again, so the flow finishes once configuration succeeds
	 * on a later resume.
	 */
	public final void launchIfConfigured() {
		if (setupPush) {
			if (pushConfigHelper.configure(true)) {
				startActivity(MediaSessionCompat.r0(this));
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
		settings().setPushDeclined(true);
		startActivity(MediaSessionCompat.r0(this));
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.configurepushview);
		pushConfigHelper = new PushConfigurator(this, settings());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		pushConfigHelper = null;
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Without the key, setupPush keeps its current value instead of being reset to false.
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
		// Saved so a recreated activity still finishes the flow from onResume.
		outState.putBoolean("setup_push", setupPush);
	}
}
