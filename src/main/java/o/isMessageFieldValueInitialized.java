package o;

import android.view.View;

/** Click listener of the reader picker's close button: finishes the screen. */
public final class isMessageFieldValueInitialized implements View.OnClickListener {
    private final handleTouchInput activity;

    public isMessageFieldValueInitialized(handleTouchInput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        handleTouchInput.Ed25519KeyFormat(activity);
    }
}
