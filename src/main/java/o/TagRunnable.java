/*
 * Stamps each view with the current System.nanoTime under one tag id and clears a second tag id,
 * skipping either step whose id is -1.
 */
package o;

import android.view.View;

public final class TagRunnable implements Runnable {
    public final TagSettings tagKeys;
    public final View[] views;

    public TagRunnable(TagSettings tagKeys, View[] views) {
        this.tagKeys = tagKeys;
        this.views = views;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.tagKeys.timestampTagId != -1) {
            for (View view : this.views) {
                view.setTag(this.tagKeys.timestampTagId, Long.valueOf(System.nanoTime()));
            }
        }
        // Clearing runs second, so when both ids are equal the fresh timestamps are removed again.
        if (this.tagKeys.clearedTagId != -1) {
            for (View view : this.views) {
                view.setTag(this.tagKeys.clearedTagId, null);
            }
        }
    }
}
