/*
 * Finishes the host's activity whenever the dialog it listens to is cancelled, so cancelling the
 * dialog also closes the screen.
 */
package o;

import android.content.DialogInterface;

public final class FinishOnCancel implements DialogInterface.OnCancelListener {
    private DialogHost host;

    public FinishOnCancel(DialogHost _host) {
        this.host = _host;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.host.activity.finish();
    }
}
