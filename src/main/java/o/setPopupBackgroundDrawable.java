/*
 * A Runnable that logs an inactivity message and then finishes the activity held in the setMaxEms
 * field of the host given at construction.
 */
package o;

import android.util.Log;

public final class setPopupBackgroundDrawable implements Runnable {

    private ChannelsKt__DeprecatedKt host;

    public setPopupBackgroundDrawable(ChannelsKt__DeprecatedKt activity) {
        host = activity;
    }

    @Override
    public void run() {
        ChannelsKt__DeprecatedKt current = this.host;
        Log.d(ChannelsKt__DeprecatedKt.createTranslationAppearAnimator, "Finishing due to inactivity");
        current.setMaxEms.finish();
    }
}
