/*
 * Callback that takes a View and a TextDescriptor and returns a TextDescriptor.
 */
package o;

import android.view.View;

public interface WifiActivationListener {
    TextDescriptor onActivated(View view, TextDescriptor textDescriptor);
}
