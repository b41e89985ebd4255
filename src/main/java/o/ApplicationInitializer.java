/*
 * Declares a single callback that is handed the MobileAccessApplication instance to act on.
 */
package o;

import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication;

public interface ApplicationInitializer {

    void initialize(MobileAccessApplication application);
}
