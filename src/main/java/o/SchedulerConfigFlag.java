/*
 * Tracks how many activities are started and resumed to decide when the app has gone idle. Start
 * and stop counts drive isIdle, and resume and pause counts drive skipNextResumeDelay. When the
 * last resumed activity pauses, an idle check is posted to the handler 700 ms later, and the next
 * first resume cancels it. notifyIfIdle sets isIdle once no activity is started and
 * skipNextResumeDelay is set. Listeners are iterated on each transition, but nothing is called on
 * them.
 */
package o;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class SchedulerConfigFlag implements Application.ActivityLifecycleCallbacks
{
    /**
     * Package-visible so the idle runnable can read it; onActivityPaused clamps it so it stays at
     * zero or above.
     */
    int resumedActivityCount;
    /**
     * When true, the next resume from zero only clears this flag. When false, that resume also
     * removes the pending idle runnable.
     */
    boolean skipNextResumeDelay;
    private int startedActivityCount;
    private boolean isIdle;
    private Handler handler;
    private java.lang.Runnable idleRunnable;
    public final Set<Listener> listeners;
    
    public SchedulerConfigFlag(final Handler handler) {
        this.startedActivityCount = 0;
        this.resumedActivityCount = 0;
        this.skipNextResumeDelay = true;
        this.isIdle = true;
        this.listeners = new CopyOnWriteArraySet<Listener>();
        this.idleRunnable = new java.lang.Runnable() {
            @Override
            public final void run() {
                // Marks the resume state as settled only if no activity resumed during the 700 ms
                // wait.
                if (SchedulerConfigFlag.this.resumedActivityCount == 0) {
                    SchedulerConfigFlag.this.skipNextResumeDelay = true;
                }
                SchedulerConfigFlag.this.notifyIfIdle();
            }
        };
        this.handler = handler;
    }
    
    final void notifyIfIdle() {
        if (this.startedActivityCount == 0 && this.skipNextResumeDelay) {
            final Iterator<Listener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next();
            }
            this.isIdle = true;
        }
    }
    
    @Override
    public final void onActivityStarted(final Activity activity) {
        // The pre-increment makes this fire only on the step from zero to one started activity,
        // for example 0 to 1, and only while idle.
        if (++this.startedActivityCount == 1 && this.isIdle) {
            final Iterator<Listener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next();
            }
            this.isIdle = false;
        }
    }
    
    @Override
    public final void onActivityResumed(final Activity activity) {
        ++this.resumedActivityCount;
        if (this.resumedActivityCount == 1) {
            if (this.skipNextResumeDelay) {
                this.skipNextResumeDelay = false;
            }
            else {
                // A pending idle check is cancelled once an activity resumes again
                this.handler.removeCallbacks(this.idleRunnable);
            }
        }
    }
    
    @Override
    public final void onActivityPaused(final Activity activity) {
        if (this.startedActivityCount == 0) {
            this.isIdle = false;
        }
        if (this.resumedActivityCount == 0) {
            this.skipNextResumeDelay = false;
        }
        // Clamped so an unmatched pause can't drive the count below zero.
        this.resumedActivityCount = Math.max(this.resumedActivityCount - 1, 0);
        if (this.resumedActivityCount == 0) {
            // Wait briefly before treating the app as idle, so activity transitions don't count
            this.handler.postDelayed(this.idleRunnable, 700L);
        }
    }
    
    @Override
    public final void onActivityStopped(final Activity activity) {
        // Clamped like the resume count. The last stop may complete the idle condition, so
        // idleness is rechecked right away.
        this.startedActivityCount = Math.max(this.startedActivityCount - 1, 0);
        this.notifyIfIdle();
    }
    
    @Override
    public final void onActivityCreated(final Activity activity, final Bundle bundle) {
    }
    
    @Override
    public final void onActivityDestroyed(final Activity activity) {
    }
    
    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {
    }
    
    public interface Listener
    {
    }
}
