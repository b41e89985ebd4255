/*
 * Turns a LayoutInfo flow into a LayoutFeature flow; each collect call collects the source flow
 * again, wrapping the downstream collector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms a [LayoutInfo] flow into a [LayoutFeature] flow.
 */
class DistinctIconSizeFlow(private val flow: Flow<LayoutInfo>,
                           private val provider: LayoutFeatureObserver) : Flow<LayoutFeature> {
    override suspend fun collect(collector: FlowCollector<LayoutFeature>) {
        flow.collect(DistinctIconSizeCollector(collector, provider))
    }
}
