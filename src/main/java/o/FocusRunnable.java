/*
 * Calls CameraPreviewController.access$3900 on the owner of the FocusCallback given to the
 * constructor, then that owner's onFocusHandled, in that order.
 */
package o;

public final class FocusRunnable implements java.lang.Runnable {
    private FocusCallback reset;

    @Override
    public final void run() {
        FocusCallback focusCallback = this.reset;
        CameraPreviewController.access$3900(focusCallback.owner);
        focusCallback.owner.onFocusHandled();
    }

    public FocusRunnable(FocusCallback focusCallback) {
        this.reset = focusCallback;
    }
}
