/*
 * Callback contract that hands an Activity to an implementer through a single attachActivity call.
 */
package o;

import android.app.Activity;

public interface ActivityAttachListener {
    void attachActivity(Activity activity);
}
