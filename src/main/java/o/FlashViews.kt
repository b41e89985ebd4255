/*
 * Inflates the barcode-capture layout and binds its scanner view, toggle button and help button,
 * failing at once if any is missing. The root is inflated without a parent, so the caller attaches
 * it.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import com.fennevio.lorvotor.android.v3.R
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/**
 * Views of the barcode-capture screen FoldActivity (layout activity_fold).
 */
class FlashViews private constructor(
    val rootLayout: FrameLayout,
    val torch: DecoratedBarcodeView,
    val toggleButton: ImageButton,
    val helpButton: View,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FlashViews {
            val root = inflater.inflate(R.layout.activity_fold, null, false)
            // missingId always holds the id of the lookup in progress, so the exception names the
            // first absent view in the order torch, toggle, help.
            var missingId = R.id.fold_torch
            val torch = root.findViewById<DecoratedBarcodeView>(R.id.fold_torch)
            if (torch != null) {
                missingId = R.id.fold_toggle_button
                val toggleButton = root.findViewById<ImageButton>(R.id.fold_toggle_button)
                if (toggleButton != null) {
                    missingId = R.id.fold_help_button
                    val helpButton = root.findViewById<View>(R.id.fold_help_button)
                    if (helpButton != null) {
                        // The cast requires the layout root to be a FrameLayout.
                        return FlashViews(root as FrameLayout, torch, toggleButton, helpButton)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }
    }
}
