/*
 * Reports whether NFC is switched on, and treats devices without the NFC system feature as always
 * fine. The constructor keeps the adapter only when the package manager reports NFC, so otherwise
 * isConfiguredProperly never consults it. While registered, a receiver on the given context
 * listens for adapter state broadcasts and forwards a fresh result to the base class listener.
 * enableNfc opens the system NFC settings screen so the user can turn it on.
 */
package com.assaabloy.lorvotor.android.component.configuration;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.provider.Settings;

import com.assaabloy.lorvotor.android.R;

public class NfcConfigurationChecker extends ConfigurationChecker {
    private static final Warning nfcWarning = new Warning(1, R.string.warning_title_nfc_off);
    private Context context;
    private final NfcAdapter adapter;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (action.equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)) {
                // A missing extra defaults to STATE_OFF, which still leads to a re-check.
                final int state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE,
                        NfcAdapter.STATE_OFF);
                // The turning-on and turning-off states are ignored; only settled states cause a
                // notification, and both re-read the adapter.
                switch (state) {
                    case NfcAdapter.STATE_OFF:
                        configurationChanged(isConfiguredProperly());
                        break;
                    case NfcAdapter.STATE_ON:
                        configurationChanged(isConfiguredProperly());
                        break;
                }
            }
        }
    };

    public NfcConfigurationChecker(final NfcAdapter adapter, final Context context) {
        this.context = context;

        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
            this.adapter = adapter;
        } else {
            this.adapter = null;
        }
    }

    void enableNfc() {
        final Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
        context.startActivity(intent);
    }

    @Override
    public void unregisterReceivers() {
        // Must follow a matching registerReceivers, because Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        context.unregisterReceiver(receiver);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void registerReceivers() {
        context.registerReceiver(receiver, new IntentFilter(
                NfcAdapter.ACTION_ADAPTER_STATE_CHANGED));
    }

    @Override
    public boolean isConfiguredProperly() {
        // A null adapter counts as configured, whether it was passed in or dropped for lack of the
        // NFC feature.
        return adapter == null || adapter.isEnabled();
    }

    @Override
    public Warning getWarning() {
        return nfcWarning;
    }
}
