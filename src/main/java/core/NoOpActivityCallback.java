/*
 * Activity callback whose attachActivity ignores the activity it is given.
 */
package core;

import android.app.Activity;

final class NoOpActivityCallback implements ActivityCallback {

    @Override
    public final void attachActivity(Activity activity) {
    }

}
