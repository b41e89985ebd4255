package app.keys.core.main.ui.registration;

import android.view.View;

import com.assaabloy.lorvotor.android.presentation.registration.CustomQRScannerActivity;

/**
 * The scanner's flash button: switches the torch to the other state; the activity hears the
 * change through its torch listener.
 */
public final class FlashClickListener implements View.OnClickListener {
    private final CustomQRScannerActivity activity;

    public FlashClickListener(CustomQRScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isTorchOn) {
            activity.binding.imgScannerFrame.setTorchOff();
        } else {
            activity.binding.imgScannerFrame.setTorchOn();
        }
    }
}
