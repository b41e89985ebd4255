/*
 * Declares one injection entry point that takes a MobileAccessTabsActivity.
 */
package o;

import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity;

public interface setPlaceholderTextAppearance {


    public void inject(MobileAccessTabsActivity activity);
}
