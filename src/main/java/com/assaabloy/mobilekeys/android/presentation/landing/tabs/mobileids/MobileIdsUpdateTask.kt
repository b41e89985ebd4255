package com.assaabloy.mobilekeys.android.presentation.landing.tabs.mobileids

import com.assaabloy.mobilekeys.android.data.model.mobileid.MobileId
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine body MobileIdsViewModel.launchUpdate starts: hands the fetched mobile IDs to the tab's
 * observers. silent tells an update the user did not ask for (after a push) from one the user asked for.
 */
class MobileIdsUpdateTask(
    private val model: MobileIdsViewModel,
    private val items: List<MobileId>?,
    val silent: Boolean,
    completion: Continuation<Any?>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        model.activityLogs.postValue(items ?: emptyList())
        return Unit
    }
}
