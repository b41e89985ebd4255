package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Picks the first [LayoutFeature] of each [LayoutInfo] and passes it on to the collector.
 */
class DistinctIconSizeCollector(private val collector: FlowCollector<LayoutFeature>,
                                private val provider: LayoutFeatureObserver)
    : FlowCollector<LayoutInfo> {
    override suspend fun emit(value: LayoutInfo) {
        // Only the first matching feature counts; layout info without one sends nothing
        // downstream.
        val feature = value.features.find {
            it is LayoutFeature
        } as? LayoutFeature
        feature?.let {
            collector.emit(feature)
        }
    }
}
