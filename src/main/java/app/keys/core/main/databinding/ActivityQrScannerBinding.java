/*
 * Holds the QR scanner screen's views: the root layout, the back and flash images, and the
 * DecoratedBarcodeView whose torch the flash button switches. The constructor stores the views as
 * given, without lookups or null checks.
 */
package app.keys.core.main.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Views of the QR scanner screen (layout activity_qr_scanner).
 */
public final class ActivityQrScannerBinding {
    public final ImageView imgBack;
    public final ImageView imgFlash;
    public final DecoratedBarcodeView imgScannerFrame;
    private final RelativeLayout rootView;

    public ActivityQrScannerBinding(RelativeLayout rootView, ImageView imgBack, ImageView imgFlash, DecoratedBarcodeView imgScannerFrame) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.imgFlash = imgFlash;
        this.imgScannerFrame = imgScannerFrame;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
