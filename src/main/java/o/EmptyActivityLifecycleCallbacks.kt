/*
 * Implements every Application.ActivityLifecycleCallbacks method with an empty body, so a subclass
 * registered with an Application overrides only the events it handles.
 */
package o

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity lifecycle callbacks that do nothing; subclasses override the ones they need.
 */
open class EmptyActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks {
    open override fun onActivityStopped(activity: Activity) {
    }
    open override fun onActivityStarted(activity: Activity) {
    }
    open override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    open override fun onActivityResumed(activity: Activity) {
    }

    open override fun onActivityPaused(activity: Activity) {
    }

    open override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * The bundle is null when the activity starts fresh without saved instance state.
     */
    open override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }
}
