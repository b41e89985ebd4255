/*
 * Shows an about screen. bindViews inflates the layout, binds its required views, wires the back
 * button and sets up a RecyclerView as a vertical list with dividers. It then asks the
 * ReportIssueViewModel to load device info and builds header and detail rows from that view
 * model's fields, grouped into application, endpoint and device sections. The rows are pushed into
 * the view model's logsLiveData, which the activity then observes with an AboutObserver. The view
 * model comes from a lazy that resolves it through this activity's own ViewModelStore and default
 * factory.
 */
package com.assaabloy.lorvotor.android.presentation.about;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.lorvotor.android.presentation.reportissue.ReportIssueViewModel;
import com.fennevio.lorvotor.android.v3.R;

import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.client.common.core.ui.apppreferences.BackClickListener;
import app.mobile.client.core.databinding.ActivityAboutBinding;
import app.mobile.client.core.presentation.about.AboutAdapter;
import app.mobile.client.core.presentation.about.AboutObserver;
import app.mobile.client.core.presentation.info.InfoItem;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import o.BaseActivity;

import java.util.ArrayList;

public final class AboutActivity extends BaseActivity {
    /**
     * Starts empty and is the list passed to the AboutAdapter constructor. The rows built in
     * bindViews are sent to logsLiveData instead.
     */
    public ArrayList<InfoItem> items = new ArrayList<>();
    public RecyclerView aboutList;
    public AboutAdapter adapter;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Resolved on the first getValue call. ViewModelLazy takes the store from
     * AboutActivityStoreProvider and the factory from AboutActivityFactoryProvider, then caches
     * the instance, so both getValue calls in bindViews return the same ReportIssueViewModel.
     */
    public final Lazy viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ReportIssueViewModel.class), new AboutActivityStoreProvider(this), new AboutActivityFactoryProvider(this));
    public ActivityAboutBinding activityAboutBinding;


    @Override
    public void bindViews() {
        // Inflated with a null parent and attachToRoot false, so the layout's root becomes the
        // content view directly in setContentView below.
        View inflate = getLayoutInflater().inflate(R.layout.activity_about, null, false);
        // i is set to each view's ID just before that view is looked up, so the exception at the
        // end names the view that is missing. For example, a missing guideline2 reports
        // guideline2, not about_list.
        int i = R.id.about_list;
        RecyclerView aboutListView = inflate.findViewById(R.id.about_list);
        if (aboutListView != null) {
            i = R.id.guideline2;
            Guideline guideline = inflate.findViewById(R.id.guideline2);
            if (guideline != null) {
                i = R.id.imgBackAppPreferences;
                ImageView backButton = inflate.findViewById(R.id.imgBackAppPreferences);
                if (backButton != null) {
                    i = R.id.txtAppPreferences;
                    TextView txtAppPreferences = inflate.findViewById(R.id.txtAppPreferences);
                    if (txtAppPreferences != null) {
                        // The root view is cast to ConstraintLayout and passed twice, as the
                        // binding's root and as its layout field. A layout whose root is another
                        // type throws ClassCastException here.
                        ActivityAboutBinding activityAboutBinding = new ActivityAboutBinding((ConstraintLayout) inflate, aboutListView, (ConstraintLayout) inflate, guideline, backButton, txtAppPreferences);
                        this.activityAboutBinding = activityAboutBinding;

                        setContentView(inflate);
                        setStatusBarColor(R.color.app_bg_color);

                        ActivityAboutBinding binding = this.activityAboutBinding;
                        // The back button gets a BackClickListener bound to this activity. Device
                        // info is then loaded on the view model before any row values are read
                        // from it further down.
                        binding.imgBackAppPreferences.setOnClickListener(new BackClickListener(this));
                        ((ReportIssueViewModel) this.viewModel.getValue()).loadDeviceInfo();
                        RecyclerView recyclerView = this.activityAboutBinding.aboutList;
                        aboutList = recyclerView;
                        // The layout is vertical and not reversed, so rows appear top to bottom in
                        // the order they are added.
                        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                        aboutList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                        // The adapter starts over the empty items list. Row content arrives later
                        // through logsLiveData and AboutObserver.
                        AboutAdapter aboutAdapter = new AboutAdapter(this.items);
                        adapter = aboutAdapter;
                        aboutList.setAdapter(aboutAdapter);

                        // Collect the application, endpoint and device details shown in the list
                        ReportIssueViewModel reportIssueViewModel = (ReportIssueViewModel) viewModel.getValue();
                        // Rows are added in display order. A Header opens each of the three
                        // sections, and each Detail pairs a localized label from the application's
                        // resources with a value from the view model or the platform.
                        ArrayList<InfoItem> aboutItems = new ArrayList<>();
                        aboutItems.add(new InfoItem.Header(reportIssueViewModel.application.getString(R.string.application_information)));
                        // The app version value is a fixed literal, not read from the view model
                        // or from package info.
                        aboutItems.add(new InfoItem.Detail(reportIssueViewModel.application.getString(R.string.hid_mobile_access_version), "4.0.2 (230621894)"));
                        aboutItems.add(new InfoItem.Detail(reportIssueViewModel.application.getString(R.string.hid_origo_sdk_version), reportIssueViewModel.origoVersion));
                        aboutItems.add(new InfoItem.Detail(reportIssueViewModel.application.getString(R.string.door_opening_mode), reportIssueViewModel.keyAccessState));
                        String readersVisibleLabel = reportIssueViewModel.application.getString(R.string.readers_visible);
                        // The reader count is numeric, so it is turned into text; a count of 3
                        // shows as "3".
                        aboutItems.add(new InfoItem.Detail(readersVisibleLabel, String.valueOf(reportIssueViewModel.getReaderCount())));
                        aboutItems.add(new InfoItem.Header(reportIssueViewModel.application.getString(R.string.endpoint_info)));
                        aboutItems.add(new InfoItem.Detail(reportIssueViewModel.application.getString(R.string.endpoint_status), reportIssueViewModel.endpointStatus));
                        String seosIdLabel = reportIssueViewModel.application.getString(R.string.seos_id);
                        aboutItems.add(new InfoItem.Detail(seosIdLabel, reportIssueViewModel.getSeosId()));
                        aboutItems.add(new InfoItem.Detail(reportIssueViewModel.application.getString(R.string.last_server_communication), reportIssueViewModel.lastSyncText));
                        aboutItems.add(new InfoItem.Detail(reportIssueViewModel.application.getString(R.string.end_point_app_version), reportIssueViewModel.endpointAppVersion));
                        aboutItems.add(new InfoItem.Detail(reportIssueViewModel.application.getString(R.string.environment), reportIssueViewModel.serverAddress));
                        aboutItems.add(new InfoItem.Header(reportIssueViewModel.application.getString(R.string.device_info)));
                        // The OS version comes straight from Build.VERSION.RELEASE, not from the
                        // view model.
                        aboutItems.add(new InfoItem.Detail(reportIssueViewModel.application.getString(R.string.os_version), Build.VERSION.RELEASE));
                        String bleInfoLabel = reportIssueViewModel.application.getString(R.string.ble_info);
                        aboutItems.add(new InfoItem.Detail(bleInfoLabel, reportIssueViewModel.getBleStateText()));
                        String nfcInfoLabel = reportIssueViewModel.application.getString(R.string.nfc_info);
                        aboutItems.add(new InfoItem.Detail(nfcInfoLabel, reportIssueViewModel.getNfcStateText()));
                        String locationInfoLabel = reportIssueViewModel.application.getString(R.string.location_info);
                        aboutItems.add(new InfoItem.Detail(locationInfoLabel, reportIssueViewModel.getLocationServicesText()));
                        aboutItems.add(new InfoItem.Detail(reportIssueViewModel.application.getString(R.string.location_permission), reportIssueViewModel.locationPermission));
                        // setValue must run on the main thread. It happens before observe, so once
                        // the activity is at least started, the observer first receives this list
                        // as the current value.
                        reportIssueViewModel.logsLiveData.setValue(aboutItems);
                        reportIssueViewModel.logsLiveData.observe(this, new AboutObserver(this));
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null. getResourceName turns the saved
        // ID into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
