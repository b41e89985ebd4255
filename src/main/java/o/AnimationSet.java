/*
 * Groups animation items so they can be configured, started and stopped together, with one start
 * event and one end event reported through a shared callback. start() gives each item the set's
 * delay, interpolator and internal listener before starting it. That listener fires the callback's
 * start once per run and counts item ends. When the count reaches the item count, it fires the
 * callback's end and clears the started flag so the set can run again. addItem and the setters are
 * ignored while a run is active.
 */
package o;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class AnimationSet {
    /**
     * Attached to items only if a callback was set before start(), so without a callback neither
     * counter ever changes.
     */
    private final AnimationListener listener = new AnimationListener() {
        private boolean startNotified = false;
        private int endedCount = 0;

        @Override
        public void onStart(View animation) {
            if (!this.startNotified) {
                this.startNotified = true;
                if (AnimationSet.this.callback != null) {
                    // The callback gets null rather than any item's view, because the event stands
                    // for the whole set.
                    AnimationSet.this.callback.onStart(null);
                }
            }
        }

        // Resets both counters and the started flag so a later start() begins a fresh run with one
        // new start event.
        void onAllEnded() {
            this.endedCount = 0;
            this.startNotified = false;
            AnimationSet.this.reset();
        }

        @Override
        public void onEnd(View animation) {
            this.endedCount++;
            // Report the end only once every item has finished.
            if (this.endedCount == AnimationSet.this.items.size()) {
                if (AnimationSet.this.callback != null) {
                    AnimationSet.this.callback.onEnd(null);
                }
                onAllEnded();
            }
        }
    };
    AnimationCallback callback;
    /**
     * -1 means no override; start() applies any value of zero or more, so 0 forces every item to
     * start immediately.
     */
    private long startDelay = -1;
    private boolean started;
    private Interpolator interpolator;
    final ArrayList<AnimationItem> items = new ArrayList<>();

    /**
     * Returns this for chaining; an item passed during a run is dropped without notice.
     */
    public AnimationSet addItem(AnimationItem item) {
        if (!this.started) {
            this.items.add(item);
        }
        return this;
    }

    /**
     * b is held back by a's duration, so with a at 300 ms, b starts 300 ms later and runs after a.
     */
    public AnimationSet chain(AnimationItem a, AnimationItem b) {
        this.items.add(a);
        b.delayStartBy(a.getDuration());
        this.items.add(b);
        return this;
    }

    public void start() {
        if (!this.started) {
            // Each item is fully configured before its own start(), so the listener is in place
            // before that item can report.
            for (AnimationItem item : this.items) {
                if (this.startDelay >= 0) {
                    item.setStartDelay(this.startDelay);
                }
                if (this.interpolator != null) {
                    item.setInterpolator(this.interpolator);
                }
                if (this.callback != null) {
                    item.setListener(this.listener);
                }
                item.start();
            }
            // Set only after the loop, so calls made while items are starting still see the set as
            // not started.
            this.started = true;
        }
    }

    /**
     * Cancels every item and clears started, so configuration calls work again.
     */
    public void stop() {
        if (this.started) {
            for (AnimationItem item : this.items) {
                item.cancel();
            }
            this.started = false;
        }
    }

    public AnimationSet setCallback(AnimationCallback callback) {
        if (!this.started) {
            this.callback = callback;
        }
        return this;
    }

    public AnimationSet setInterpolator(Interpolator interpolator) {
        if (!this.started) {
            this.interpolator = interpolator;
        }
        return this;
    }

    public AnimationSet setStartDelay(long ms) {
        if (!this.started) {
            this.startDelay = ms;
        }
        return this;
    }

    void reset() {
        this.started = false;
    }
}
