/*
 * Ends a scan session on timeout. It returns an intent with the scan action and a TIMEOUT flag as
 * result code 0, which is Activity.RESULT_CANCELED, then finishes the session.
 */
package o;

import android.content.Intent;

public final class ScanTimeoutTask implements Runnable {
    private ScanSession session;

    @Override
    public final void run() {
        ScanSession configWrapper = this.session;
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("TIMEOUT", true);
        configWrapper.activity.setResult(0, intent);
        configWrapper.finish();
    }

    public ScanTimeoutTask(ScanSession scanSession) {
        this.session = scanSession;
    }
}
