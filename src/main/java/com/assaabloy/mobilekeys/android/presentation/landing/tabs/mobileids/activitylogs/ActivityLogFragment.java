package com.assaabloy.mobilekeys.android.presentation.landing.tabs.mobileids.activitylogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.mobilekeys.android.data.model.activitylog.ActivityLog;
import com.assaabloy.mobilekeys.android.databinding.FragmentActivityLogsBinding;
import com.fennevio.lorvotor.android.v3.R;

import h.m.b.i_2;
import h.m.b.q;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the activity log as a list with date headers, or the no-activity group when the log is
 * empty.
 */
public final class ActivityLogFragment extends BaseActivityLogFragment {
    public final h.c_2 viewModel;
    public FragmentActivityLogsBinding binding;

    public ActivityLogAdapter activityLogAdapter;
    /**
     * Starts as an empty list so the adapter built in onViewCreated always gets a list;
     * ActivityLogsObserver later replaces it as a whole.
     */
    public List<? extends ActivityLog> activityLogList;


    public ActivityLogFragment() {
        super(R.layout.fragment_activity_logs);
        FragmentProvider fragmentProvider = new FragmentProvider(this);

        // The owner chain resolves to this fragment, so the view model lives in this fragment's
        // own view model store rather than its activity's.
        this.viewModel = c.h.a.j(this, q.a(ActivityLogViewModel.class), new ViewModelStoreProvider(fragmentProvider), null);

        activityLogList = new ArrayList();
    }

    @Override
    public void observeActivityLogs() {
        // Each emission of the repository's log list is rebuilt into display rows by
        // ActivityLogsObserver.
        c.t.b_2.s(this, ((ActivityLogViewModel) this.viewModel.getValue()).activityLogUseCase.repository.getActivityLogs(), new ActivityLogsObserver(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        i_2.e(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Holds the id of the view being looked up, for the error message if it is missing
        int missingId = R.id.activityRecyclerView;
        // missingId is moved on before each lookup, so the exception below names the first
        // required view that is absent.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.activityRecyclerView);
        if (recyclerView != null) {
            missingId = R.id.imgNoNewActivities;
            ImageView imgNoNewActivities = (ImageView) view.findViewById(R.id.imgNoNewActivities);
            if (imgNoNewActivities != null) {
                missingId = R.id.noActivityGroup;
                Group noActivityGroup = (Group) view.findViewById(R.id.noActivityGroup);
                if (noActivityGroup != null) {
                    missingId = R.id.txtNoNewActivities;
                    TextView txtNoNewActivities = (TextView) view.findViewById(R.id.txtNoNewActivities);
                    if (txtNoNewActivities != null) {
                        // The root view is passed both as root and as the layout, and must be a
                        // ConstraintLayout or the cast fails.
                        FragmentActivityLogsBinding newBinding = new FragmentActivityLogsBinding((ConstraintLayout) view, (ConstraintLayout) view, recyclerView, imgNoNewActivities, noActivityGroup, txtNoNewActivities);
                        i_2.d(newBinding, "bind(view)");
                        this.binding = newBinding;
                        // Must exist before the observer delivers a non-empty list, because the
                        // observer throws while activityLogAdapter is still null.
                        this.activityLogAdapter = new ActivityLogAdapter(this.activityLogList);
                        FragmentActivityLogsBinding currentBinding = this.binding;
                        Context context = null;
                        if (currentBinding == null) {
                            i_2.m("_binding");
                            throw null;
                        } else {
                            RecyclerView logRecyclerView = currentBinding.activityRecyclerView;
                            ActivityLogAdapter adapter = this.activityLogAdapter;
                            if (adapter == null) {
                                i_2.m("activityLogAdapter");
                                throw null;
                            } else {
                                logRecyclerView.setAdapter(adapter);
                                FragmentActivityLogsBinding boundBinding = this.binding;
                                if (boundBinding != null) {
                                    Activity activity = i();
                                    // When the fragment has no activity, null is passed as the
                                    // context.
                                    boundBinding.activityRecyclerView.g(new c.u.b.i_2(activity != null ? activity.getApplicationContext() : context, 1));
                                    return;
                                }
                                i_2.m("_binding");
                                throw null;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the four required views is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
