/*
 * Turns window-extension layout info into the app's LayoutInfo and keeps only the folding features
 * that pass type, state and geometry checks. Each display feature is mapped to a FoldFeature or
 * dropped. Anything that is not a FoldingFeature, or has an unrecognised type or state, is
 * skipped. Its bounds are then compared with the activity's current window bounds from
 * WindowMetricsProvider.
 */
package app

import android.app.Activity
import android.graphics.Rect

import androidx.window.extensions.layout.FoldingFeature
import androidx.window.extensions.layout.WindowLayoutInfo

object WindowLayoutTranslator {

    @JvmStatic
    fun resolveFoldingFeatures(activity: Activity, info: WindowLayoutInfo): LayoutInfo {
        return LayoutInfo(
            info.displayFeatures
                .mapNotNull { displayFeature ->
                    if (displayFeature is FoldingFeature) {
                        val featureState: FoldFeature.Type
                        when (displayFeature.type) {
                            FoldingFeature.TYPE_FOLD -> {
                                featureState = FoldFeature.Type.fold()
                            }

                            FoldingFeature.TYPE_HINGE -> {
                                featureState = FoldFeature.Type.hinge()
                            }

                            else -> {
                                return@mapNotNull null
                            }
                        }

                        val featureOrientation: ScreenFeature.State
                        when (displayFeature.state) {
                            FoldingFeature.STATE_HALF_OPENED -> {
                                featureOrientation = ScreenFeature.State.HALF_OPENED
                            }

                            FoldingFeature.STATE_FLAT -> {
                                featureOrientation = ScreenFeature.State.FLAT
                            }

                            else -> {
                                return@mapNotNull null
                            }
                        }

                        val featureBounds = FeatureBounds(displayFeature.bounds)
                        // Window metrics are read once per folding feature, inside the lambda, so
                        // each check uses the bounds current at call time.
                        val windowBounds = WindowMetricsProvider.Companion.currentMetrics(activity).bounds
                        // The bounds are copied into a Rect so that width() and height() are
                        // available for the comparisons.
                        val currentMetricsRect = Rect(windowBounds.left, windowBounds.top, windowBounds.right, windowBounds.bottom)
                        val width = featureBounds.right - featureBounds.left
                        val height = featureBounds.bottom - featureBounds.top

                        // A feature must be non-empty, span the window's full width or height,
                        // not be smaller than the window both ways, and not cover the whole window.
                        if (width == 0 && height == 0) {
                            return@mapNotNull null
                        }

                        // For example, in a 1080x2340 window, a vertical hinge of width 0 and
                        // height 2340 passes every check, because its height matches the window
                        // and its width is smaller.
                        if (width != currentMetricsRect.width() && height != currentMetricsRect.height()) {
                            return@mapNotNull null
                        }

                        if (width < currentMetricsRect.width() && height < currentMetricsRect.height()) {
                            return@mapNotNull null
                        }

                        if (width == currentMetricsRect.width() && height == currentMetricsRect.height()) {
                            return@mapNotNull null
                        }

                        // A fresh FeatureBounds is built from the raw bounds for the result
                        // instead of reusing featureBounds.
                        return@mapNotNull FoldFeature(
                            FeatureBounds(displayFeature.bounds),
                            featureState,
                            featureOrientation,
                        )
                    }
                    // Display features that are not FoldingFeature instances are dropped here.
                    return@mapNotNull null
                },
        )
    }
}
