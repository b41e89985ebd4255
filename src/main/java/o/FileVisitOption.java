/*
 * Callback for ZXing barcode scanning: it receives each decoded BarcodeResult and, optionally, a
 * list of result points, which are ignored by default.
 */
package o;

import com.google.zxing.ResultPoint;

import java.util.List;

public interface FileVisitOption {
    default void setMaxEms(List<ResultPoint> list) {
    }

    void Ed25519KeyFormat(com.journeyapps.barcodescanner.BarcodeResult transitionValues);
}
