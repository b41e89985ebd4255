package o;

import android.app.Activity;

/**
 * Callback contract notified when activities are created and destroyed, with a nested listener
 * receiving an activity's chosen tab.
 */
public interface Marked {
    void setTabChooser(TabChooser tabChooser);

    void onActivityCreated(Activity activity);

    void onActivityDestroyed(Activity activity);

    public interface TabChooser {
        void onTabChosen(Activity activity, SelectedTab selectedTab);
    }
}
