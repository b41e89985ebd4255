/*
 * Shows the command log as a list with date headers, or an empty-state group when there are no
 * entries. The view model is created lazily in this fragment's own view model store. observeData
 * wraps the repository's commandLogs flow in a FlowLiveData and passes each emitted list to
 * ActivityLogsObserver. The observer rebuilds activityLogList and pushes it to the adapter.
 * onViewCreated must have set up the binding and the adapter before any emission arrives, since
 * the observer throws if either is unset.
 */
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

import androidx.lifecycle.ViewModelLazy;

import app.core.main.android.util.FlowLiveData;

import com.assaabloy.lorvotor.android.data.model.activitylog.ActivityLog;
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.activitylogs.ActivityLogViewModel;
import com.assaabloy.mobilekeys.android.databinding.FragmentActivityLogsBinding;
import com.fennevio.lorvotor.android.v3.R;

import androidx.recyclerview.widget.DividerItemDecoration;

import keys.client.shared.core.presentation.base.BaseFragment;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.List;

public final class ActivityLogFragment extends BaseFragment {
    /**
     * Resolved on the first getValue call; ActivityLogsObserver reads the same instance to format
     * header dates.
     */
    public final Lazy viewModel;
    /**
     * Null until onViewCreated succeeds; this class and ActivityLogsObserver both throw
     * UninitializedPropertyAccessException if they read it while null.
     */
    public FragmentActivityLogsBinding binding;

    public ActivityLogAdapter activityLogAdapter;
    /**
     * ActivityLogsObserver replaces this list on each emission; the adapter is built over whatever
     * list it holds when the view is created.
     */
    public List<? extends ActivityLog> activityLogList;


    public ActivityLogFragment() {
        super(R.layout.fragment_activity_logs);
        FragmentProvider fragmentProvider = new FragmentProvider(this);

        // The store comes from this fragment through FragmentProvider and ViewModelStoreProvider,
        // and the factory is the fragment's default one, so the view model is kept in, and lives
        // as long as, this fragment's store.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ActivityLogViewModel.class), new ViewModelStoreProvider(fragmentProvider), () -> getDefaultViewModelProviderFactory());

        // Starts empty so the adapter created in onViewCreated always has a list, even before the
        // first emission.
        activityLogList = new ArrayList();
    }

    @Override
    public void observeData() {
        // The fragment itself, not its view lifecycle, is the lifecycle owner here; each emitted
        // list goes to ActivityLogsObserver.invoke through a method reference.
        new FlowLiveData<>(((ActivityLogViewModel) this.viewModel.getValue()).activityLogUseCase.getRepository().commandLogs()).observe(this, new ActivityLogsObserver(this)::invoke);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Holds the id of the view being looked up, for the error message if it is missing
        int missingId = R.id.activityRecyclerView;
        // Each required view is looked up in turn; the first missing one leaves its id in
        // missingId and falls through to the exception at the end.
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
                        // The root view is passed as both the root and the layout's
                        // ConstraintLayout, so it must be a ConstraintLayout or this cast throws
                        // ClassCastException.
                        FragmentActivityLogsBinding newBinding = new FragmentActivityLogsBinding((ConstraintLayout) view, (ConstraintLayout) view, recyclerView, imgNoNewActivities, noActivityGroup, txtNoNewActivities);
                        Intrinsics.checkNotNullExpressionValue(newBinding, "bind(view)");
                        this.binding = newBinding;
                        // The adapter starts with the current list, which is empty unless an
                        // emission has already replaced it.
                        this.activityLogAdapter = new ActivityLogAdapter(this.activityLogList);
                        FragmentActivityLogsBinding currentBinding = this.binding;
                        Context context = null;
                        // binding was assigned just above, so this branch and the adapter check
                        // below cannot fire on this path.
                        if (currentBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("_binding");
                            throw null;
                        } else {
                            RecyclerView logRecyclerView = currentBinding.activityRecyclerView;
                            ActivityLogAdapter adapter = this.activityLogAdapter;
                            if (adapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activityLogAdapter");
                                throw null;
                            } else {
                                logRecyclerView.setAdapter(adapter);
                                FragmentActivityLogsBinding boundBinding = this.binding;
                                if (boundBinding != null) {
                                    Activity activity = getActivity();
                                    // Orientation 1 is DividerItemDecoration.VERTICAL; the context
                                    // is the application context when the fragment has an
                                    // activity, and null otherwise.
                                    boundBinding.activityRecyclerView.addItemDecoration(new DividerItemDecoration(activity != null ? activity.getApplicationContext() : context, 1));
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("_binding");
                                throw null;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; the message names the resource of the first missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
