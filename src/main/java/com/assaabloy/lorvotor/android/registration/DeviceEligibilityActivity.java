/*
 * Shows a notice when a device failed one or both eligibility checks named TAP and T/G, built from
 * two boolean extras that getActivityIntent sets. onCreate picks the text for each failed check.
 * The confirm button stores the "eligibility_accepted" flag, restarts the app's launch flow and
 * closes this screen.
 */
package com.assaabloy.lorvotor.android.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennevio.lorvotor.android.v3.R;

import com.assaabloy.lorvotor.android.BaseActivity;
import com.assaabloy.lorvotor.android.StartupIntentFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Informs the user that the device did not pass the TAP or T/G verification.
 */
public class DeviceEligibilityActivity extends BaseActivity {

    public static final Logger LOGGER = LoggerFactory.getLogger(DeviceEligibilityActivity.class);

    /**
     * The extra keys here must match those read in onCreate; each flag is true when that check
     * passed.
     */
    public static Intent getActivityIntent(Context context, boolean tapVerified, boolean tapTgVerified) {
        Intent intent = new Intent(context, DeviceEligibilityActivity.class);
        intent.putExtra("extra_tap_verified", tapVerified);
        intent.putExtra("extra_tg_verified", tapTgVerified);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eligibility_activity);

        Intent intent = getIntent();
        // A missing extra defaults to true, meaning passed; with neither extra present both read
        // true and the screen finishes.
        boolean tapVerified = intent.getBooleanExtra("extra_tap_verified", true);
        boolean tapTgVerified = intent.getBooleanExtra("extra_tg_verified", true);

        if (tapVerified && tapTgVerified) {
            LOGGER.error("The eligibility notice should never be shown when both TAP and T/G is ok");
            finish();
        }

        TextView eligibilityInfo = findViewById(R.id.eligibility_text);
        ((TextView) findViewById(R.id.eligibility_heading))
                .setText(getString(R.string.eligibility_header, getString(R.string.app_name)));

        Button acceptEulaBt = (Button) findViewById(R.id.confirmation_button);

        // Builds one string from the failed checks: TAP alone gives the TAP notice, T/G alone the
        // T/G notice, and both give the TAP notice, a blank line, then the T/G notice.
        String message = "";
        if (!tapVerified)
        {
            message = getString(R.string.eligibility_notice_tap);
        }
        if (!tapTgVerified)
        {
            if (!message.isEmpty())
            {
                message += "\n\n"; // Add some space between the two messages since they are added as a single string to UI
            }
            message += getString(R.string.eligibility_notice_tg);
        }

        eligibilityInfo.setText(message);
        acceptEulaBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the flag is stored before the launch intent
                // starts; isDeviceEligibilityNoticeAccepted in the preferences class reads this
                // same key.
                DeviceEligibilityActivity.this.lorvoTorPreferences().prefs.edit().putBoolean("eligibility_accepted", true).commit();

                Intent intent = StartupIntentFactory.launchApplication(DeviceEligibilityActivity.this);
                startActivity(intent);
                finish();
            }
        });
    }
}
