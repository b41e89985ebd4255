package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each collected [LayoutFeature] on to the observer's listener, if one is set.
 */
class IconSizeCollector(private val provider: LayoutFeatureObserver)
    : FlowCollector<LayoutFeature> {
    override suspend fun emit(value: LayoutFeature) {
        // With no listener set, the feature is dropped, not buffered.
        provider.listener?.onFeatureChanged(value)
    }
}
