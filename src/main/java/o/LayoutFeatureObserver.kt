package o

import java.util.concurrent.Executor

import kotlinx.coroutines.Job

/**
 * Holds the layout info tracker of an activity and the listener that is told
 * about the [LayoutFeature] found in its layout info.
 */
class LayoutFeatureObserver(
    val tracker: LayoutInfoTracker,
    val executor: Executor) {

    /**
     * Read on every emission, so setting or clearing the listener takes effect from the next
     * feature.
     */
    var listener: Listener? = null

    internal var job: Job? = null

    interface Listener {
        fun onFeatureChanged(feature: LayoutFeature)
    }
}
