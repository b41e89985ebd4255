/*
 * Shows a barcode scanner layout and forwards its lifecycle to a CaptureController built from the
 * launching intent and any saved state. onCreate wires the controller's callback into the
 * scanner's decoding view and starts decoding. Resume and pause start and cancel the inactivity
 * timer around camera use, and destroy drops pending handler work.
 */
package o;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.zxing.client.android.R;

public class CaptureActivity extends Activity {
    private CaptureController captureHelper;
    private BarcodeScannerView barcodeScanner;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.zxing_capture);
        barcodeScanner = (BarcodeScannerView) findViewById(R.id.zxing_barcode_scanner);

        captureHelper = new CaptureController(this, barcodeScanner);
        captureHelper.initializeFromIntent(getIntent(), icicle);

        // Decode a single barcode and hand the result to the controller's callback.
        BarcodeScannerView scannerView = captureHelper.scannerView;
        ScanCallback callback = captureHelper.callback;
        DecodingView decodingView = scannerView.barcodeView;
        // WrappedCallback is an inner class, so it is created through the scanner instance.
        BarcodeScannerView.WrappedCallback wrappedCallback = scannerView.new WrappedCallback(callback);
        decodingView.decodeMode = DecodingView.DecodeMode.SINGLE;
        // The mode and callback are set before startDecoding so that the first result reaches the
        // controller's callback.
        decodingView.callback = wrappedCallback;
        decodingView.startDecoding();
    }

    @Override
    protected void onResume() {
        super.onResume();

        captureHelper.resume();
        captureHelper.inactivityTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();

        captureHelper.inactivityTimer.cancel();
        captureHelper.scannerView.barcodeView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        captureHelper.destroyed = true;
        captureHelper.inactivityTimer.cancel();
        // Passing null removes every pending callback and message on the handler.
        captureHelper.handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the orientation lock across recreation; this bundle is the one onCreate passes to
        // initializeFromIntent.
        outState.putInt("SAVED_ORIENTATION_LOCK", captureHelper.orientationLock);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        captureHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the key first, and the default handling runs only if it declines.
        return barcodeScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
