package com.assaabloy.mobilekeys.android.presentation.landing.tabs.mobileids;

import android.content.Context;

import c.n.q;

import com.assaabloy.mobilekeys.android.data.model.activitylog.ActivityLogItem;
import com.assaabloy.mobilekeys.android.domain.usecase.DeleteAllActivityLogUseCase;
import com.assaabloy.mobilekeys.android.domain.usecase.MobileIdConfigurationUseCase;
import com.assaabloy.mobilekeys.android.domain.usecase.OrigoEndpointUpdateUseCase;
import com.assaabloy.mobilekeys.android.presentation.base.BaseViewModel;
import com.assaabloy.mobilekeys.android.util.notification.NotificationListManager;
import com.assaabloy.mobilekeys.android.util.preference.AppPreferenceHelper;

import i.a.w;

import java.util.List;
import java.util.Objects;

/**
 * Holds the mobile IDs tab's dependencies and two observable holders, activityLogs and
 * resetReason, which are final and so created exactly once here.
 */
public final class MobileIdsViewModel extends BaseViewModel {
    public final Context context;
    public final AppPreferenceHelper appPreferenceHelper;
    public final OrigoEndpointUpdateUseCase origoEndpointUpdateUseCase;
    public final MobileIdConfigurationUseCase mobileIdConfigurationUseCase;
    public final DeleteAllActivityLogUseCase deleteAllActivityLogUseCase;
    public final NotificationListManager notificationListManager;
    /**
     * Unlike the other dependencies this field is not final, so it can be replaced after
     * construction; launchUpdate reads its current value at each call.
     */
    public w coroutineDispatcher;

    public final q<List<ActivityLogItem>> activityLogs;
    public final q<MobileAccessResetReason> resetReason;

    public MobileIdsViewModel(Context context, AppPreferenceHelper appPreferenceHelper, OrigoEndpointUpdateUseCase origoEndpointUpdateUseCase,
                              MobileIdConfigurationUseCase mobileIdConfigurationUseCase, DeleteAllActivityLogUseCase deleteAllActivityLogUseCase,
                              NotificationListManager notificationListManager, w coroutineDispatcher) {
        h.m.b.i_2.e(context, "context");
        h.m.b.i_2.e(appPreferenceHelper, "appPreferenceHelper");
        h.m.b.i_2.e(origoEndpointUpdateUseCase, "origoEndpointUpdateUseCase");
        h.m.b.i_2.e(mobileIdConfigurationUseCase, "mobileIdConfigurationUseCase");
        h.m.b.i_2.e(deleteAllActivityLogUseCase, "deleteAllActivityLogUseCase");
        h.m.b.i_2.e(notificationListManager, "notificationListManager");
        h.m.b.i_2.e(coroutineDispatcher, "coroutineDispatcher");

        this.context = context;
        this.appPreferenceHelper = appPreferenceHelper;
        this.origoEndpointUpdateUseCase = origoEndpointUpdateUseCase;
        this.mobileIdConfigurationUseCase = mobileIdConfigurationUseCase;
        this.deleteAllActivityLogUseCase = deleteAllActivityLogUseCase;
        this.notificationListManager = notificationListManager;
        this.coroutineDispatcher = coroutineDispatcher;

        this.activityLogs = new q<>();
        this.resetReason = new q<>();
    }

    // Launches the mobile ID update on the view model's scope with its dispatcher
    public static final void launchUpdate(MobileIdsViewModel model, List items, boolean silent) {
        // Static with the model passed in, so a null model throws NullPointerException here before
        // any work is launched.
        Objects.requireNonNull(model);
        // items is not checked and reaches MobileIdsUpdateTask exactly as given, whether null or
        // empty; silent is forwarded unchanged.
        d.j.a.a.h1(c.h.a.p(model), model.coroutineDispatcher, null, new MobileIdsUpdateTask(model, items, silent, null), 2, null);
    }
}
