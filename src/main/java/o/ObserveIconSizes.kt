package o

import android.app.Activity

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Reports each distinct [LayoutFeature] of the activity's layout info to the observer's listener.
 */
internal suspend fun LayoutFeatureObserver.observeIconSizes(activity: Activity) {
    with(this) {
        // Suspends until cancelled or the tracker flow ends; equal consecutive features are
        // reported only once.
        tracker.observeLayoutInfo(activity)
            .let {
                DistinctIconSizeFlow(
                    it, this)
            }
            .distinctUntilChanged()
            .collect(IconSizeCollector(this))
    }
}
