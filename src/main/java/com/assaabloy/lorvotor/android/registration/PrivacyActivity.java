/*
 * Shows the privacy policy as HTML with clickable links. When the user accepts, it records that in
 * memory only, restarts the launch flow and closes.
 */
package com.assaabloy.lorvotor.android.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.fennevio.lorvotor.android.v3.R;

import com.assaabloy.lorvotor.android.BaseActivity;
import com.assaabloy.lorvotor.android.StartupIntentFactory;

/**
 * The privacy policy view in LorvoTor
 */
public class PrivacyActivity extends BaseActivity {

	public static final int DEFAULT_VALUE = 0;

	public static Intent getActivityIntent(Context context) {
		return new Intent(context, PrivacyActivity.class);
	}
	
	public void onAcceptPrivacy(View v)
	{
		// Sets the in-memory flag, not a stored preference, so unlike the EULA answer it is lost
		// when a new preferences object is created.
		lorvoTorPreferences().privacyAccepted = true;
		Intent intent = StartupIntentFactory.launchApplication(this);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(R.layout.privacyview);
		TextView tv = (TextView) findViewById(R.id.privacy_txt);
		// The format arguments are the app name, the company name and the policy URL, in that
		// order.
		String privacyHtml = getString(R.string.privacy_html,getString(R.string.app_name),getString(R.string.company_name),getString(R.string.privacy_url));
		tv.setText(Html.fromHtml(privacyHtml));
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
