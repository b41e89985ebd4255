/*
 * Manages the drawer activity's main content area by swapping fragments into the content frame, so
 * each navigation leaves a single back-stack entry. Most goTo methods reuse a fragment already
 * attached under its tag or create a new one, then hand it to setMenuFragment, which empties the
 * back stack before replacing the content. The activity's API service flag,
 * isCachedJalbeBexComplete, decides which screen counts as home and how back presses end. Settings
 * is the exception: it launches a separate activity instead of a fragment.
 */
package com.assaabloy.lorvotor.android.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.assaabloy.lorvotor.android.BaseFragment;
import com.assaabloy.lorvotor.android.DrawerBaseActivity;
import com.assaabloy.mobilekeys.android.R;
import com.assaabloy.lorvotor.android.about.AboutFragment;
import com.assaabloy.lorvotor.android.about.AccessLogFragment;
import com.assaabloy.lorvotor.android.about.ContactFragment;
import com.assaabloy.lorvotor.android.about.LicenseFragment;
import com.assaabloy.lorvotor.android.keys.KeyListFragment;
import com.assaabloy.lorvotor.android.reader.ReaderListFragment;
import com.assaabloy.lorvotor.android.registration.PersonalizationFragment;
import com.assaabloy.lorvotor.android.registration.VideoTutorialsFragment;
import com.assaabloy.lorvotor.android.settings.SeosPreferencesActivity;

public class DrawerNavigationController {

    private final FragmentManager fragmentManager;
    private final DrawerBaseActivity baseActivity;

    public DrawerNavigationController(DrawerBaseActivity baseActivity) {
        fragmentManager = baseActivity.getSupportFragmentManager();
        this.baseActivity = baseActivity;
    }

    public void goToHomeScreen() {
        BaseFragment newFragment = getHomeFragment();
        if (newFragment == null) {
            return;
        }
        // Reusing an instance already attached under the same tag keeps its state, and the freshly
        // created one is dropped.
        Fragment existingFragment = fragmentManager.findFragmentByTag(newFragment.createTag());
        if (existingFragment != null) {
            newFragment = (BaseFragment) existingFragment;
        }

        setMenuFragment(newFragment, true);
    }

    /**
     * Any existing personalization fragment is removed first, so the new instance carries the
     * requested showWelcomeScreen value instead of a reused one. The removal is committed before
     * the replace in setMenuFragment.
     */
    public void goToRegisterScreen(boolean showWelcomeScreen){
        Fragment fragment  = fragmentManager.findFragmentByTag(PersonalizationFragment.generateFragmentTag());
        if(fragment instanceof PersonalizationFragment) {
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.remove(fragment);
            trans.commitAllowingStateLoss();
        }
        setMenuFragment(PersonalizationFragment.create(showWelcomeScreen), true);
    }

    public void goToReadersScreen() {
        ReaderListFragment readersListFragment;
        Fragment existingFragment = fragmentManager.findFragmentByTag(ReaderListFragment.generateFragmentTag());
        if (existingFragment instanceof ReaderListFragment) {
            readersListFragment = (ReaderListFragment) existingFragment;
        } else {
            readersListFragment = ReaderListFragment.getInstance();
        }
        setMenuFragment(readersListFragment, true);
    }

    public void goToLicenseScreen() {
        LicenseFragment licensesFragment;
        Fragment existingFragment = fragmentManager.findFragmentByTag(LicenseFragment.generateFragmentTag());
        if (existingFragment instanceof LicenseFragment) {
            licensesFragment = (LicenseFragment) existingFragment;
        } else {
            licensesFragment = new LicenseFragment();
        }
        setMenuFragment(licensesFragment, true);
    }

    public void goToSettingsScreen() {
        // Settings runs as its own activity. Its result comes back through the activity's
        // onActivityResult under request code 3, and the intent carries whether the user is
        // unregistered.
        boolean unregistered = !baseActivity.getApiService().isCachedJalbeBexComplete();
        baseActivity.startActivityForResult(
                SeosPreferencesActivity.getActivityIntent(baseActivity, unregistered),
                3);
    }

    public void goToAboutScreen() {
        AboutFragment fragment;
        Fragment existingFragment = fragmentManager.findFragmentByTag(AboutFragment.generateFragmentTag());
        if (existingFragment instanceof AboutFragment) {
            fragment = (AboutFragment) existingFragment;
        } else {
            fragment = new AboutFragment();
        }
        setMenuFragment(fragment, true);
    }

    public void goToAccessLogScreen() {
        AccessLogFragment fragment;
        Fragment existingFragment = fragmentManager.findFragmentByTag(AccessLogFragment.generateFragmentTag());
        if (existingFragment instanceof AccessLogFragment) {
            fragment = (AccessLogFragment) existingFragment;
        } else {
            fragment = new AccessLogFragment();
        }
        setMenuFragment(fragment, true);
    }

    /**
     * Same pattern as goToRegisterScreen: the old tutorial fragment is dropped so the new
     * showWelcomeScreen value takes effect.
     */
    public void goToVideoTutorialsScreen(boolean showWelcomeScreen) {
        Fragment fragment = fragmentManager.findFragmentByTag(VideoTutorialsFragment.generateFragmentTag());
        if(fragment instanceof  VideoTutorialsFragment){
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.remove(fragment);
            trans.commitAllowingStateLoss();
        }
        setMenuFragment(VideoTutorialsFragment.create(showWelcomeScreen), true);
    }

    public void goToContactFragment() {
        ContactFragment fragment;
        Fragment existingFragment = fragmentManager.findFragmentByTag(ContactFragment.generateFragmentTag());
        if (existingFragment instanceof ContactFragment) {
            fragment = (ContactFragment) existingFragment;
        } else {
            fragment = new ContactFragment();
        }
        setMenuFragment(fragment, true);
    }

    /**
     * Home is the key list once the cached flag is complete, otherwise personalization with its
     * welcome screen shown.
     */
    private BaseFragment getHomeFragment() {
        BaseFragment baseFragment;
        if (baseActivity.getApiService().isCachedJalbeBexComplete()) {
            baseFragment = new KeyListFragment();
        } else {
            baseFragment = PersonalizationFragment.create(true);
        }
        return baseFragment;
    }

    /**
     * Nothing happens while the activity is finishing or destroyed, since there is no UI left to
     * update.
     */
    private void setMenuFragment(BaseFragment fragment, boolean addToBackStack) {
        if (baseActivity.isFinishing() || baseActivity.isDestroyed()) {
            return;
        }
        // Popping inclusively back to the first entry clears the whole stack at once. The pop runs
        // immediately, so the new fragment becomes the only entry.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(0);
            fragmentManager.popBackStackImmediate(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Every caller here passes true, so navigation always fades between screens.
        if (addToBackStack) {
            ft.setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_fast);
        }

        // The same tag names both the back-stack entry and the fragment. goBack relies on this to
        // find the current fragment from entry 0's name.
        String tag = fragment.createTag();

        ft.addToBackStack(tag);

        ft.replace(R.id.content_frame, fragment, tag);

        // Allowing state loss lets navigation run even after the activity has saved its state. The
        // cost is that such a transaction is not restored later.
        ft.commitAllowingStateLoss();
    }

    /**
     * Returns true when the back press was handled here and false when the caller should apply its
     * default. With several entries it pops one. With exactly one entry it returns false on the
     * key list, or on personalization while unregistered; on any other screen it goes home. With
     * no entries it returns true without acting.
     */
    public boolean goBack() {
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
            return true;
        } else if (fragmentManager.getBackStackEntryCount() == 1) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(0);
            Fragment fragment = fragmentManager.findFragmentByTag(entry.getName());
            if (fragment instanceof KeyListFragment) {
                return false;
            } else if (!baseActivity.getApiService().isCachedJalbeBexComplete() && fragment instanceof PersonalizationFragment) {
                return false;
            } else {
                goToHomeScreen();
                return true;
            }
        }
        return true;
    }
}
