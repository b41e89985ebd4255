/*
 * Dialog click listener that finishes the host's activity no matter which button was pressed,
 * using the ActivityHost passed at construction.
 */
package app;

import android.content.DialogInterface;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    private ActivityHost host;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.host.activity.finish();
    }

    public FinishOnClickListener(ActivityHost host) {
        this.host = host;
    }
}
