/*
 * Drives per-frame animation callbacks on the current thread's Choreographer. A thread-local
 * handler holds the callback list and optional start times. A ChoreographerScheduler posts a
 * one-shot frame callback that stamps frameTime, runs each callback that is ready, compacts null
 * slots when needsCleanup is set, and posts itself again while any callback remains.
 */
package o;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

final class AnimationHandler {
    /**
     * Holds one handler per thread, created lazily by getInstance.
     */
    private static ThreadLocal<AnimationHandler> instances = new ThreadLocal<>();
    FrameScheduler scheduler;
    /**
     * Maps a callback to an uptime in milliseconds before which it is skipped; the entry is
     * dropped the first time the callback runs.
     */
    final androidx.collection.SimpleArrayMap<Callback, Long> commitTimes = new androidx.collection.SimpleArrayMap<>();
    final ArrayList<Callback> callbacks = new ArrayList<>();
    final Provider provider = new Provider();
    long frameTime = 0;
    /**
     * When set, the next frame removes null slots from callbacks and then clears this flag.
     */
    boolean needsCleanup = false;

    static abstract class FrameScheduler {
        final Provider provider;

        abstract void postFrame();

        FrameScheduler(Provider provider) {
            this.provider = provider;
        }
    }

    interface Callback {
        boolean doAnimationFrame(long frameTime);
    }

    final class Provider {
        // Owning handler, reached from the scheduler's frame callback
        final AnimationHandler handler;

        Provider() {
            this.handler = AnimationHandler.this;
        }
    }

    public static AnimationHandler getInstance() {
        if (instances.get() == null) {
            instances.set(new AnimationHandler());
        }
        return instances.get();
    }

    /**
     * Its field initializer calls Choreographer.getInstance, so it must be constructed on a thread
     * that has a Looper.
     */
    static final class ChoreographerScheduler extends FrameScheduler {
        private final Choreographer choreographer = Choreographer.getInstance();
        private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
            @Override
            public final void doFrame(long frameTimeNanos) {
                Provider provider = ChoreographerScheduler.this.provider;
                provider.handler.frameTime = SystemClock.uptimeMillis();
                AnimationHandler handler = provider.handler;
                long frameTime = handler.frameTime;
                long currentTime = SystemClock.uptimeMillis();
                for (int i = 0; i < handler.callbacks.size(); i++) {
                    Callback callback = handler.callbacks.get(i);
                    if (callback != null) {
                        Long startTime = (Long) handler.commitTimes.get(callback);
                        // Example: a start time of 1000 with a current time of 1000 is skipped; at
                        // 1016 the callback runs and its entry is removed, so later frames run it
                        // without checking.
                        if (startTime != null) {
                            // Delayed callbacks run only once their start time has passed
                            if (startTime.longValue() >= currentTime) {
                                continue;
                            }
                            handler.commitTimes.remove(callback);
                        }
                        callback.doAnimationFrame(frameTime);
                    }
                }
                if (handler.needsCleanup) {
                    // Walks backward so that removing a slot does not shift the indices still to
                    // be checked.
                    for (int i = handler.callbacks.size() - 1; i >= 0; i--) {
                        if (handler.callbacks.get(i) == null) {
                            handler.callbacks.remove(i);
                        }
                    }
                    handler.needsCleanup = false;
                }
                // Keep requesting frames while callbacks remain
                if (provider.handler.callbacks.size() > 0) {
                    AnimationHandler owner = provider.handler;
                    if (owner.scheduler == null) {
                        owner.scheduler = new ChoreographerScheduler(owner.provider);
                    }
                    owner.scheduler.postFrame();
                }
            }
        };

        ChoreographerScheduler(Provider provider) {
            super(provider);
        }

        @Override
        final void postFrame() {
            // Choreographer frame callbacks fire once, so every frame needs a fresh post.
            this.choreographer.postFrameCallback(this.frameCallback);
        }
    }
}
