/*
 * Holds a GetActivityLogUseCase, exposed as a plain Java field through @JvmField, and a Context;
 * it adds no methods beyond BaseViewModel.
 */
package com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.activitylogs

import android.content.Context
import app.core.main.android.domain.usecase.GetActivityLogUseCase
import app.core.main.android.presentation.base.BaseViewModel

class ActivityLogViewModel(
    @JvmField val activityLogUseCase: GetActivityLogUseCase,
    internal val context: Context
) : BaseViewModel() {

    companion object {

    }

}
