/*
 * Shows the end user licence agreement as HTML with clickable links and stores the answer under
 * the "eula" preference key. Accepting stores true, restarts the launch flow and closes the
 * screen. The back key stores false and closes. The decline button first asks for confirmation in
 * a dialog.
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
import com.assaabloy.lorvotor.android.component.ConfirmationMessage;

public class EulaActivity extends BaseActivity {

	public static final int DEFAULT_VALUE = 0;

	public static Intent getActivityIntent(Context context) {
		return new Intent(context, EulaActivity.class);
	}

	/**
	 * The View parameter gives this method the signature Android requires of click handlers named
	 * in a layout.
	 */
	public void onAcceptEula(View v)
	{
		lorvoTorPreferences().prefs.edit().putBoolean("eula", true).commit();
		Intent intent = StartupIntentFactory.launchApplication(this);
		startActivity(intent);
		finish();
	}

	public final void rejectEula()
	{
		lorvoTorPreferences().prefs.edit().putBoolean("eula", false).commit();
		EulaActivity.this.finish();
	}
	
	public void onDontAcceptEula(View v)
	{
		final String title = getString(R.string.legal_rejection_title);
		final String message = getString(R.string.legal_rejection_message);
      final String positiveButtonText = getString(R.string.legal_rejection_resume);
		final EulaExitListener okListener = new EulaExitListener(this);
		final String negativeButtonText = getString(R.string.legal_rejection_exit);

      // ConfirmationMessage is handed to runOnUiThread, so it runs as a Runnable on the main
      // thread; it gets both button texts, a null listener and the EulaExitListener.
      runOnUiThread(new ConfirmationMessage(this, title, message, positiveButtonText, null, okListener, negativeButtonText));
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(R.layout.eulaview);
		TextView tv = (TextView) findViewById(R.id.eula_txt);
		// The HTML format string receives the licence URL and the company name as its two
		// arguments.
		String eulaHtml = getString(R.string.eula_html,getString(R.string.eula_url),getString(R.string.company_name));
		tv.setText(Html.fromHtml(eulaHtml));
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onBackPressed() {
		rejectEula();
	}
}
