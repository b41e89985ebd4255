/*
 * Shows application, endpoint and device details as a sectioned list and keeps that list current.
 * onCreateView sets up the RecyclerView, starts a latest-version check and one AboutInfo load on
 * the cached thread pool, and registers the fragment as an ApplicationState listener. Each state
 * change starts a fresh AboutInfo load, whose postExecute rebuilds the rows and swaps in a new
 * adapter. The listener is removed in onPause and onDestroy and added again in onResume.
 */
package com.assaabloy.lorvotor.android.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.lorvotor.android.ApplicationState;
import com.assaabloy.lorvotor.android.ApplicationStateListener;
import com.assaabloy.lorvotor.android.BaseFragment;
import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.mobilekeys.android.R;
import com.assaabloy.lorvotor.android.ui.views.DividerItemDecoration;
import com.assaabloy.lorvotor.android.util.concurrency.CachedThreadPoolFactory;

import java.util.List;

/**
 * About fragment displaying about-information for the application.
 */
public class AboutFragment extends BaseFragment implements ApplicationStateListener {

    private RecyclerView aboutList;

    public static Intent getActivityIntent(Context context) {
        return new Intent(context, AboutFragment.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The generic_recycler layout must hold a RecyclerView with id list, which the AboutInfo
        // callback later fills.
        View view = inflater.inflate(R.layout.generic_recycler, container, false);

        aboutList = view.findViewById(R.id.list);

        aboutList.setLayoutManager(new LinearLayoutManager(getContext()));
        aboutList.addItemDecoration(DividerItemDecoration.createDivider(getContext()));

        LorvoTorApplication lorvoTorApplication = getDrawerBaseActivity().getLorvoTorApp();

        // The check runs on its own pool thread, and this fragment never reads its result.
        LatestVersionCheck latestVersionCheck = new LatestVersionCheck(lorvoTorApplication);
        CachedThreadPoolFactory.getCachedThreadPool().execute(latestVersionCheck);

        // The first load starts here, before the listener is added, so the list is filled even if
        // the state never changes.
        executeAboutInfo();

        // Registering here means state changes between view creation and onResume already trigger
        // a reload.
        lorvoTorApplication.getApplicationState().addListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        getDrawerBaseActivity().getLorvoTorApp().getApplicationState().addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        getDrawerBaseActivity().getLorvoTorApp().getApplicationState().removeListener(this);
    }

    @Override
    public void onDestroy() {
        getDrawerBaseActivity().getLorvoTorApp().getApplicationState().removeListener(this);

        super.onDestroy();
    }

    @Override
    public void onChange(ApplicationState state) {
        // Every state change reloads all the about data rather than updating single rows.
        executeAboutInfo();
    }

    private void executeAboutInfo() {
        LorvoTorApplication lorvoTorApplication = getDrawerBaseActivity().getLorvoTorApp();
        // The application object is passed both as the app and as the Context, so AboutInfo
        // resolves its strings through application resources.
        AboutInfo aboutInfo = new AboutInfo(lorvoTorApplication, lorvoTorApplication.getApiService(), lorvoTorApplication) {
            @Override
            protected void postExecute() {
                // The load can finish after the fragment has been hidden or detached, and
                // getResources and the list view are only touched while it is still added and
                // visible.
                if (isVisible() && isAdded()) {
                    AboutRowBuilder aboutRowBuilder = new AboutRowBuilder(getResources());
                    fillRows(aboutRowBuilder);
                    List<AboutRowBuilder.AboutItem> itemsToDisplay = aboutRowBuilder.getItems();

                    // A new adapter replaces the old one on every load, so rows never merge with a
                    // previous result.
                    aboutList.setAdapter(new AboutListAdapter(itemsToDisplay));
                }
            }
        };
        CachedThreadPoolFactory.getCachedThreadPool().execute(aboutInfo);
    }

    @Override
    public @IdRes Integer getMenuItem(boolean displayTabs) {
        return R.id.nav_item_about;
    }

    @Override
    public String createTag() {
        // The tag is the fully qualified class name, the same value that the static
        // generateFragmentTag returns without an instance.
        return generateFragmentTag();
    }

    public static String generateFragmentTag() {
        return AboutFragment.class.getName();
    }

    @Override
    public boolean shouldDisplayLogo() {
        return false;
    }

    @Override
    public int getTitleResourceId() {
        return R.string.about;
    }
}
