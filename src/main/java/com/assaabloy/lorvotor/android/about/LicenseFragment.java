/*
 * Shows a screen with two buttons that open web pages and a text view filled with an HTML document
 * read from the app's assets. onCreateView wires both buttons to ACTION_VIEW intents built from
 * string resources. It then reads the asset line by line into one string and renders it with
 * Html.fromHtml. The other overrides give BaseFragment the menu item, title, tag and logo setting
 * for this screen. The tag is the class name, so createTag and generateFragmentTag always agree.
 */
package com.assaabloy.lorvotor.android.about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.assaabloy.lorvotor.android.BaseFragment;
import com.assaabloy.lorvotor.android.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Presents the third-party licenses and links to the privacy policy and the end user license agreement.
 */
public class LicenseFragment extends BaseFragment {
    /**
     * Records read and close failures only; neither failure is shown to the user.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseFragment.class);

    public LicenseFragment() {
    }

    public static Intent getActivityIntent(Context context) {
        return new Intent(context, LicenseFragment.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.licenseview, container, false);

        final Button privacy = rootView.findViewById(R.id.privacy_txt);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Implicit view intent: the system picks an app that handles the URL from the
                // privacy_url string resource.
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.privacy_url)));
                startActivity(intent);
            }
        });

        final Button eula = rootView.findViewById(R.id.eula_txt);
        eula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Same pattern as the privacy button, using the eula_url string resource.
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.eula_url)));
                startActivity(intent);
            }
        });

        final TextView licenseText = rootView.findViewById(R.id.license_txt);

        // Both start as null so the finally block closes only what was actually opened; if opening
        // the asset throws, neither is set.
        InputStreamReader reader = null;
        BufferedReader buff = null;

        try {
            reader = new InputStreamReader(
                    getDrawerBaseActivity().getAssets().open("license/third_party_licenses.html"), Charset.forName("UTF-8")
            );
            buff = new BufferedReader(reader);
            String line;
            StringBuilder builder = new StringBuilder();
            // readLine strips line terminators, so each line gets '\n' back; a three-line file
            // yields a string ending in three newlines.
            while ((line = buff.readLine()) != null) {
                builder.append(line).append('\n');
            }
            licenseText.setText(Html.fromHtml(builder.toString()));
        } catch (IOException e) {
            LOGGER.debug("Exception while reading the third_party_license file.");
        } finally {
            // Each close has its own try, so a failure closing one still lets the other close run.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LOGGER.info("Failed to close input stream.");
                }
            }
            if (buff != null) {
                try {
                    buff.close();
                } catch (IOException e) {
                    LOGGER.info("Failed to close reader");
                }
            }
        }
        return rootView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer getMenuItem(boolean asSubMenuItem) {
        return R.id.nav_item_licences;
    }

    @Override
    public int getTitleResourceId() {
        return R.string.license;
    }

    @Override
    public String createTag() {
        return generateFragmentTag();
    }

    @Override
    public boolean shouldDisplayLogo() {
        return false;
    }

    /**
     * Static so callers can look the fragment up by tag without an instance; returns the fully
     * qualified class name.
     */
    public static String generateFragmentTag() {
        return LicenseFragment.class.getName();
    }
}
