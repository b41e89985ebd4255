package o;

import android.view.View;

/** Click listener of the reader picker's close button: finishes the screen. */
public final class ReaderPickerCloseListener implements View.OnClickListener {
    private final handleTouchInput activity;

    public ReaderPickerCloseListener(handleTouchInput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        handleTouchInput.Ed25519KeyFormat(activity);
    }
}
