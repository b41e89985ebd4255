/*
 * Shows the shared access log as a pull-to-refresh list. onCreateView wires a RecyclerView to an
 * AccessLogListAdapter filled from the AccessLog singleton. Both onResume and a swipe refresh
 * reload the adapter from that same source through updateListView. updateListView uses fields set
 * in onCreateView, so the view must be created before it runs. The remaining overrides give
 * BaseFragment the navigation item, tag and title.
 */
package com.assaabloy.lorvotor.android.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.assaabloy.lorvotor.android.BaseFragment;
import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.ui.views.DividerItemDecoration;

public class AccessLogFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private AccessLog accessLog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AccessLogListAdapter accessLogAdapter;


    public static Intent getActivityIntent(final Context context) {
        return new Intent(context, AccessLogFragment.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.generic_listview_refresh, container, false);

        // The singleton is kept, and getAccessLogEntries is called again on every update, so
        // entries added later appear on the next refresh or resume.
        accessLog = AccessLog.getInstance();

        RecyclerView listView = view.findViewById(R.id.list);

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.addItemDecoration(DividerItemDecoration.createDivider(getContext()));

        // The initial fill lets the list show content at once. onResume then reloads it from the
        // log again.
        accessLogAdapter = new AccessLogListAdapter(accessLog.getAccessLogEntries(), getString(R.string.access_log_empty_message));
        listView.setAdapter(accessLogAdapter);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.colorPrimaryDark);
        return view;
    }

    @Override
    public void onRefresh() {
        // Entries are read locally, so the refresh indicator is stopped right away
        updateListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateListView();
    }

    private void updateListView() {
        // The adapter replaces its items completely rather than appending. The refresh spinner is
        // turned off only when a swipe started it.
        accessLogAdapter.updateItems(accessLog.getAccessLogEntries());
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Protected so code in this package or subclasses can reach the adapter, for example to
     * inspect its items.
     */
    protected AccessLogListAdapter getAccessLogAdapter() {
        return accessLogAdapter;
    }

    @Override
    public Integer getMenuItem(boolean locked) {
        return R.id.nav_item_access_log;
    }

    @Override
    public String createTag() {
        return generateFragmentTag();
    }

    public static String generateFragmentTag() {
        // Using the class name keeps createTag and static callers producing the same tag.
        return AccessLogFragment.class.getName();
    }

    @Override
    public int getTitleResourceId() {
        return R.string.access_log_title;
    }

    @Override
    public boolean shouldDisplayLogo() {
        return false;
    }
}
