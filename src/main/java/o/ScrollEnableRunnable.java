/*
 * A Runnable that, each time it runs, enables nested scrolling on the view given at construction.
 */
package o;

import android.view.View;

final class ScrollEnableRunnable implements Runnable {
    final View view;
    ScrollEnableRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setNestedScrollingEnabled(true);
    }
}
