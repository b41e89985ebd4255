/*
 * Holds the mobile IDs screen's dependencies and turns a list of mobile IDs into a coroutine
 * launched on the view model's scope. The list is read either directly from the device or after an
 * endpoint update. Both fetch methods read it synchronously on the calling thread and pass it to
 * the static launchUpdate. launchUpdate then starts a MobileIdsUpdateTask with the injected
 * dispatcher. The two LiveData fields start with no value.
 */
package com.assaabloy.mobilekeys.android.presentation.landing.tabs.mobileids;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.assaabloy.mobilekeys.android.data.model.mobileid.MobileId;
import com.assaabloy.mobilekeys.android.domain.usecase.DeleteAllActivityLogUseCase;
import com.assaabloy.mobilekeys.android.domain.usecase.MobileIdConfigurationUseCase;
import com.assaabloy.mobilekeys.android.domain.usecase.OrigoEndpointUpdateUseCase;
import app.core.main.android.presentation.base.BaseViewModel;
import app.mobile.access.android.feature.notification.NotificationListManager;
import app.mobile.access.android.feature.preferences.AppPreferenceHelper;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;

import org.slf4j.LoggerFactory;

import java.util.List;
import java.util.Objects;

public final class MobileIdsViewModel extends BaseViewModel {
    public final Context context;
    public final AppPreferenceHelper appPreferenceHelper;
    public final OrigoEndpointUpdateUseCase origoEndpointUpdateUseCase;
    public final MobileIdConfigurationUseCase mobileIdConfigurationUseCase;
    public final DeleteAllActivityLogUseCase deleteAllActivityLogUseCase;
    public final NotificationListManager notificationListManager;
    /**
     * Not final, unlike the other dependencies; launchUpdate reads it at each launch, so a
     * reassignment takes effect on the next fetch.
     */
    public CoroutineDispatcher coroutineDispatcher;

    /**
     * Starts with no value and carries lists of MobileId.
     */
    public final MutableLiveData<List<MobileId>> activityLogs;
    public final MutableLiveData<MobileAccessResetReason> resetReason;

    public MobileIdsViewModel(Context context, AppPreferenceHelper appPreferenceHelper, OrigoEndpointUpdateUseCase origoEndpointUpdateUseCase,
                              MobileIdConfigurationUseCase mobileIdConfigurationUseCase, DeleteAllActivityLogUseCase deleteAllActivityLogUseCase,
                              NotificationListManager notificationListManager, CoroutineDispatcher coroutineDispatcher) {
        // Each dependency is checked up front, so a null fails here with an exception naming the
        // parameter rather than later, on first use.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appPreferenceHelper, "appPreferenceHelper");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(origoEndpointUpdateUseCase, "origoEndpointUpdateUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mobileIdConfigurationUseCase, "mobileIdConfigurationUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deleteAllActivityLogUseCase, "deleteAllActivityLogUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(notificationListManager, "notificationListManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coroutineDispatcher, "coroutineDispatcher");

        this.context = context;
        this.appPreferenceHelper = appPreferenceHelper;
        this.origoEndpointUpdateUseCase = origoEndpointUpdateUseCase;
        this.mobileIdConfigurationUseCase = mobileIdConfigurationUseCase;
        this.deleteAllActivityLogUseCase = deleteAllActivityLogUseCase;
        this.notificationListManager = notificationListManager;
        this.coroutineDispatcher = coroutineDispatcher;

        // Both LiveData objects are created without an initial value, so observers receive nothing
        // until something is posted.
        this.activityLogs = new MutableLiveData<>();
        this.resetReason = new MutableLiveData<>();
    }

    // Launches the mobile ID update on the view model's scope with its dispatcher
    public static final void launchUpdate(MobileIdsViewModel model, List items, boolean silent) {
        // A null model fails here with NullPointerException before anything is launched.
        Objects.requireNonNull(model);
        // The job is tied to viewModelScope, which is cancelled when the view model is cleared, so
        // a pending update does not outlive it; the task receives the model, the list and the
        // silent flag.
        BuildersKt.launch(ViewModelKt.getViewModelScope(model), model.coroutineDispatcher, CoroutineStart.DEFAULT, new MobileIdsUpdateTask(model, items, silent, null));
    }

    public CoroutineDispatcher getDispatcher() {
        return coroutineDispatcher;
    }

    // Shows the mobile IDs stored on this device
    public void fetchLocalMobileIds() {
        try {
            // getMobileIds runs on the calling thread, not on the dispatcher; its result is
            // launched with silent set to false.
            launchUpdate(this, mobileIdConfigurationUseCase.getMobileIds(), false);
        } catch (Exception e) {
            LoggerFactory.getLogger("MobileIdsViewModel").error("Unable to list the mobile IDs", e);
            // On any failure the task is still launched, with an empty list, so a local fetch
            // always ends in exactly one launch.
            launchUpdate(this, java.util.Collections.emptyList(), false);
        }
    }

    // Brings the endpoint in step with the server, then shows its mobile IDs
    public void fetchRemoteMobileIds() {
        try {
            // The endpoint update runs first and on the calling thread; if it throws, the list is
            // never read.
            origoEndpointUpdateUseCase.update();
            // silent is true here, unlike the local fetch.
            launchUpdate(this, mobileIdConfigurationUseCase.getMobileIds(), true);
        } catch (Exception e) {
            // Unlike fetchLocalMobileIds, a failure only logs: no task is launched at all, not
            // even with an empty list.
            LoggerFactory.getLogger("MobileIdsViewModel").error("Unable to update the mobile IDs", e);
        }
    }
}
