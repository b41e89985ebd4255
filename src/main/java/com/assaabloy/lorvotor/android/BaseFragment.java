package com.assaabloy.lorvotor.android;

import androidx.fragment.app.Fragment;

import com.assaabloy.lorvotor.android.api.ApiService;
import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences;

/**
 * Base implementation for fragments, subclasses should implement their content views in the implementation of {@code Fragment.onCreateView} but everything else is handled in BaseFragment.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The cast fails unless the host is a DrawerBaseActivity, and getActivity returns null once
     * the fragment is detached.
     */
    protected DrawerBaseActivity getDrawerBaseActivity() {
        return (DrawerBaseActivity)getActivity();
    }

    protected LorvoTorApplication lorvoTorApp() {
        return getDrawerBaseActivity().getLorvoTorApp();
    }

    protected LorvoTorPreferences lorvoTorPreferences() {
        return getDrawerBaseActivity().lorvoTorPreferences();
    }

    protected  ApiService apiService() {
        return lorvoTorApp().getApiService();
    }

    @Override
    public void onResume() {
        // Each time the fragment resumes, sets the title or logo, the drawer highlight and the up
        // button before super.onResume.
        if (shouldDisplayLogo()) {
            getDrawerBaseActivity().displayLogo();
        } else {
            getDrawerBaseActivity().setTitle(getTitleResourceId());
        }
        // The highlighted drawer item may differ before and after initial setup, so the cached
        // setup state is passed in.
        getDrawerBaseActivity().setMenuItem(getMenuItem(getDrawerBaseActivity().getApiService().isCachedJalbeBexComplete()));
        getDrawerBaseActivity().setDisplayHomeAsUp(shouldDisplayHomeAsUp());
        super.onResume();
    }

    /**
     * Creates a tag to identify the fragment.
     * This implementation returns Class.getSimpleName() + getTitleResourceId().
     * @return a tag for the fragment.
     */
    public String createTag() {
        // Example: a class named KeysFragment with title id 2131 gets the tag "KeysFragment2131".
        // Two instances of one class with the same title share a tag.
        return getClass().getSimpleName() + getTitleResourceId();
    }

    /**
     * Should return the ID of the menu item to highlight in the drawer.
     * @param cachedJalbeBexComplete When true the initial setup has been completed.
     * @return a menu item id or {@code null}.
     */
    public abstract Integer getMenuItem(boolean cachedJalbeBexComplete);

    /**
     * Should return the title string resource id, used when {@link #shouldDisplayLogo()} returns false.
     * @return the title string resource id.
     */
    public abstract int getTitleResourceId();

    /**
     * If ActionBar Home Button should be displayed set it to true and define the transition to previous activity.
     * @return true if Home Button should be displayed.
     */
    public boolean shouldDisplayHomeAsUp() {
        return false;
    }

    /**
     * Should return true if the logo should be displayed rather than the title.
     * @return {@code true} if the logo should be displayed and {@code false} if a title is to be displayed.
     */
    public abstract boolean shouldDisplayLogo();

}
