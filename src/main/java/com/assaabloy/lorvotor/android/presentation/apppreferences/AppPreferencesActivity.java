/*
 * Builds and shows a settings screen listing device status rows (Bluetooth, NFC, location,
 * location permission), the three access modes, and several stored switches. initViews inflates
 * the layout, checks its views and wires an adapter to the shared preferenceItems list.
 * refreshPreferenceItems clears and refills that list, then tells the adapter to redraw. It runs
 * on every resume and on each status callback, so rows always reflect current device state.
 * configurationsChecker is registered only between onStart and onStop. Choosing SCREEN_UNLOCKED on
 * API 31+ can prompt the user to exempt the app from battery optimisation.
 */
package com.assaabloy.lorvotor.android.presentation.apppreferences;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.lorvotor.api.ble.BleSupportHelper;
import com.fennevio.lorvotor.android.v3.R;

import app.client.common.core.databinding.AppPreferencesBinding;
import app.client.common.core.ui.apppreferences.AppPreferenceItem;
import app.client.common.core.ui.apppreferences.AppPreferencesAdapter;
import app.client.common.core.ui.apppreferences.AppPreferencesListener;
import app.client.common.core.ui.apppreferences.AppPreferencesResultCallback;
import app.client.common.core.ui.apppreferences.BackClickListener;
import app.client.common.core.ui.apppreferences.OpenSettingsClickListener;
import app.mobile.access.android.feature.preferences.AppPreferenceHelper;

import com.lorvotor.app.core.ui.dialog.DialogHelper;
import com.lorvotor.app.core.util.checker.ConfigurationsChecker;
import com.lorvotor.app.core.util.checker.LocationPermissionChecker;
import com.lorvotor.shared.android.preferences.PreferenceUtils;

import o.BaseActivity;
import o.BatteryOptimizationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the adapter's listener for user choices and the ConfigurationsChecker listener for
 * device status changes.
 */
public final class AppPreferencesActivity extends BaseActivity implements AppPreferencesListener, ConfigurationsChecker.Listener {
    public static final int defaultState = 0;
    public AppPreferencesBinding binding;
    public AppPreferencesAdapter appPreferencesAdapter;
    public ConfigurationsChecker configurationsChecker;
    public BatteryOptimizationHelper batteryOptimisationChecker;
    /**
     * On API 31+ this is loaded in onCreate and may be updated by refreshPreferenceItems; on older
     * versions it stays null.
     */
    public AllowMobileAccessWhen allowMobileAccessWhen;
    /**
     * Created only on API 31+, so code using it directly must be limited to those versions.
     */
    public AppPreferenceHelper preferenceHelper;
    /**
     * One list instance is kept for the activity's lifetime and handed to the adapter, so
     * refreshes mutate it in place rather than replacing it.
     */
    public final List<AppPreferenceItem> preferenceItems = new ArrayList<>();
    /**
     * Registered in a field initializer so registration happens before the activity reaches
     * STARTED, which AndroidX requires.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AppPreferencesResultCallback(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStatusBarColor(R.color.app_bg_color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            this.batteryOptimisationChecker = new BatteryOptimizationHelper(this);
            this.preferenceHelper = new AppPreferenceHelper(this);
            this.allowMobileAccessWhen = this.preferenceHelper.getAllowMobileAccessWhen();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on resume picks up changes made in system settings while this screen was in
        // the background.
        this.refreshPreferenceItems();
    }

    @Override
    public void onStatusChanged() {
        this.refreshPreferenceItems();
    }

    @Override
    public void onFeatureStateChanged(boolean isLocationEnabled) {
        this.refreshPreferenceItems();
    }

    @Override
    public void onStart() {
        super.onStart();
        // configurationsChecker is created in initViews, so initViews must have run before onStart
        // or this call fails.
        this.configurationsChecker.register();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop pairs with onStart, so status callbacks only arrive while the
        // screen is visible.
        this.configurationsChecker.unregister();
    }

    @Override
    public void initViews() {
        // Inflated without a parent, so the root view becomes the content view directly.
        View view = this.getLayoutInflater().inflate(R.layout.activity_app_preferences, null, false);
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        // missingId always holds the ID currently being looked up, so the exception below names
        // the first view not found. For example, if guideline2 is absent, missingId is
        // R.id.guideline2 when the nested checks fall through.
        int missingId = R.id.containerAppPreferences;
        RecyclerView containerAppPreferences = (RecyclerView) view.findViewById(R.id.containerAppPreferences);
        if (containerAppPreferences != null) {
            missingId = R.id.guideline2;
            Guideline guideline2 = (Guideline) view.findViewById(R.id.guideline2);
            if (guideline2 != null) {
                missingId = R.id.imgBackAppPreferences;
                ImageView imgBackAppPreferences = (ImageView) view.findViewById(R.id.imgBackAppPreferences);
                if (imgBackAppPreferences != null) {
                    missingId = R.id.txtAppPreferences;
                    TextView txtAppPreferences = (TextView) view.findViewById(R.id.txtAppPreferences);
                    if (txtAppPreferences != null) {
                        // The root layout is passed twice because it is both the binding root and
                        // a named view in the binding.
                        this.binding = new AppPreferencesBinding(rootLayout, rootLayout, containerAppPreferences, guideline2, imgBackAppPreferences, txtAppPreferences);
                        this.setContentView(rootLayout);
                        this.configurationsChecker = new ConfigurationsChecker(this, this);
                        this.binding.imgBackAppPreferences.setOnClickListener(new BackClickListener(this));
                        // The adapter shares preferenceItems, so later edits to that list show up
                        // after notifyDataSetChanged.
                        AppPreferencesAdapter adapter = new AppPreferencesAdapter(this.preferenceItems, this.getPreferenceHelper(), this);
                        this.appPreferencesAdapter = adapter;
                        this.binding.containerAppPreferences.setAdapter(adapter);
                        // Orientation 1 is DividerItemDecoration.VERTICAL, drawing a line between
                        // stacked rows.
                        DividerItemDecoration divider = new DividerItemDecoration(this.getApplicationContext(), 1);
                        this.binding.containerAppPreferences.addItemDecoration(divider);
                        return;
                    }
                }
            }
        }

        // Reached only when a nested lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Rows are added in a fixed order, which is the display order. With NFC present on API 30
     * there are 17 rows; without NFC on API 31+ there are 15, because the NFC and location rows
     * are conditional.
     */
    public final void refreshPreferenceItems() {
        // Clearing first means each call rebuilds from scratch, so repeated refreshes never
        // duplicate rows.
        this.preferenceItems.clear();
        List<AppPreferenceItem> items = this.preferenceItems;
        String title = this.getString(R.string.device);
        String value = this.getString(R.string.empty_space);
        items.add(new AppPreferenceItem.HeaderItem(title, value));
        items = this.preferenceItems;
        title = this.getString(R.string.bluetooth);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean bluetoothEnabled = false;
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bluetoothEnabled = true;
        }

        // Bluetooth shows On only when an adapter exists, it is enabled, and the device supports
        // BLE; a missing adapter reads as Off.
        if (bluetoothEnabled && BleSupportHelper.supportsBle(this)) {
            value = this.getString(R.string.on);
        } else {
            value = this.getString(R.string.off);
        }

        items.add(new AppPreferenceItem.StatusItem(title, value, R.drawable.ic_bluetooth, "9T3VajiSqOXGf9Bn"));
        // Devices without NFC hardware get no NFC row at all, rather than a row marked Off.
        if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
            items = this.preferenceItems;
            title = this.getString(R.string.nfc);
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            boolean nfcEnabled = false;
            if (nfcAdapter != null && nfcAdapter.isEnabled()) {
                nfcEnabled = true;
            }

            if (nfcEnabled) {
                value = this.getString(R.string.on);
            } else {
                value = this.getString(R.string.off);
            }

            items.add(new AppPreferenceItem.StatusItem(title, value, R.drawable.ic_nfc, "xVdBL3w9Jt95p9X1"));
        }

        int sdkInt = Build.VERSION.SDK_INT;
        // The location-services row appears only below API 31.
        if (sdkInt < Build.VERSION_CODES.S) {
            items = this.preferenceItems;
            title = this.getString(R.string.location);
            // This dereferences configurationsChecker, so the list cannot be refreshed before
            // initViews has created it.
            if (this.configurationsChecker.locationChecker.isLocationEnabled()) {
                value = this.getString(R.string.on);
            } else {
                value = this.getString(R.string.off);
            }

            items.add(new AppPreferenceItem.StatusItem(title, value, R.drawable.ic_location, "GB3VGlXFbQ1h1tct"));
        }

        items = this.preferenceItems;
        title = this.getString(R.string.location_permission);
        value = LocationPermissionChecker.Companion.getStatusText(this);
        items.add(new AppPreferenceItem.StatusItem(title, value, R.drawable.ic_location_permission, "xPctpEbLqwAFuO9M"));
        items = this.preferenceItems;
        title = this.getString(R.string.usage);
        value = this.getString(R.string.empty_space);
        items.add(new AppPreferenceItem.HeaderItem(title, value));
        items = this.preferenceItems;
        title = this.getString(R.string.always);
        value = this.getString(R.string.always_description);
        // The access rows are added in the order ALWAYS, IN_FOREGROUND, SCREEN_UNLOCKED, which
        // differs from the enum's declaration order.
        items.add(new AppPreferenceItem.AllowMobileAccessItem(title, value, AllowMobileAccessWhen.ALWAYS));
        items = this.preferenceItems;
        title = this.getString(R.string.active);
        value = this.getString(R.string.active_description);
        items.add(new AppPreferenceItem.AllowMobileAccessItem(title, value, AllowMobileAccessWhen.IN_FOREGROUND));
        items = this.preferenceItems;
        title = this.getString(R.string.unlocked);
        value = this.getString(R.string.unlocked_description);
        items.add(new AppPreferenceItem.AllowMobileAccessItem(title, value, AllowMobileAccessWhen.SCREEN_UNLOCKED));
        this.preferenceItems.add(new AppPreferenceItem.SpaceItem(R.dimen.major_175));
        items = this.preferenceItems;
        title = this.getString(R.string.show_activity);
        this.getPreferenceHelper();
        // Each switch reads its stored value with its own default. Show activity and enable logs
        // default to off; sound, vibration and twist-and-go default to on.
        boolean checked = PreferenceUtils.getBoolean("HpUDFFmMPyrto8Cs", false);
        items.add(new AppPreferenceItem.SwitchItem(title, checked, "52AgHWDFZiliEwJr"));
        items = this.preferenceItems;
        title = this.getString(R.string.play_sound_when_unlocking);
        this.getPreferenceHelper();
        checked = PreferenceUtils.getBoolean("xrkDYOPq47txFAIY", true);
        items.add(new AppPreferenceItem.SwitchItem(title, checked, "2osGphHQOXeP3BV6"));
        items = this.preferenceItems;
        title = this.getString(R.string.vibrate_when_unlocking);
        this.getPreferenceHelper();
        checked = PreferenceUtils.getBoolean("fWTRaVwJWE1kxJg8", true);
        items.add(new AppPreferenceItem.SwitchItem(title, checked, "eBzwMu7v0I7fcP6Z"));
        items = this.preferenceItems;
        title = this.getString(R.string.twist_and_go);
        this.getPreferenceHelper();
        checked = PreferenceUtils.getBoolean("91kCAbsDYgmc9RtS", true);
        items.add(new AppPreferenceItem.SwitchItem(title, checked, "fPIWhXTsUUWW33Go"));
        this.preferenceItems.add(new AppPreferenceItem.SpaceItem(R.dimen.major_175));
        items = this.preferenceItems;
        title = this.getString(R.string.enable_logs);
        this.getPreferenceHelper();
        checked = PreferenceUtils.getBoolean("11kDBbsEYgmc9StT", false);
        items.add(new AppPreferenceItem.SwitchItem(title, checked, "52WDCFRiliEwwegJr"));
        // The trailing spacer is sized like an empty list item, leaving room below the last
        // switch.
        this.preferenceItems.add(new AppPreferenceItem.SpaceItem(R.dimen.empty_list_item_height));
        // A full data-set refresh is needed because the list was cleared and rebuilt, not edited
        // row by row.
        this.appPreferencesAdapter.notifyDataSetChanged();
        // Take over the stored access mode unless it is SCREEN_UNLOCKED
        if (sdkInt >= 31) {
            String screenUnlocked = AllowMobileAccessWhen.SCREEN_UNLOCKED.toString();
            if (!screenUnlocked.equals(this.preferenceHelper.getAllowMobileAccessWhen().name())) {
                this.allowMobileAccessWhen = this.preferenceHelper.getAllowMobileAccessWhen();
            }
        }

    }

    @Override
    public void onAllowMobileAccessWhenSelected(AllowMobileAccessWhen option) {
        // Only SCREEN_UNLOCKED on API 31+ leads to any action. Other choices, and older versions,
        // fall through with nothing done. This method neither stores the chosen option nor updates
        // allowMobileAccessWhen.
        if (AllowMobileAccessWhen.SCREEN_UNLOCKED.toString().equals(option.name()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The dialog appears only while the app is still subject to battery optimisation; once
            // exempt, selecting this mode shows nothing.
            if (!BatteryOptimizationHelper.isIgnoringBatteryOptimizations(this)) {
                String title = this.getString(R.string.nearby_permission_battery);
                String message = this.getString(R.string.nearby_permission_battery_msg);
                String settings = this.getString(R.string.settings);
                DialogHelper.showAcceptDialog(this, title, message, settings, new OpenSettingsClickListener(this));
            }
        }

    }
}
