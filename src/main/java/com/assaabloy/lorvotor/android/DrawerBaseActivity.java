/*
 * Passes the launching intent and drawer menu taps to DrawerNavigationController, which changes
 * the shown screen. It also hosts helpers those screens share: a KeysUpdater built on first use, a
 * blocking progress dialog, the up-arrow toggle and the drawer's highlighted item. The static
 * factories put the target screen's name in EXTRA_VIEW and add CLEAR_TOP and SINGLE_TOP, so a
 * running instance receives the intent through onNewIntent. Both entry points then go through
 * showView. Back and the action bar's home button both ask the controller to step back and finish
 * the activity when it cannot.
 */
package com.assaabloy.lorvotor.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.assaabloy.lorvotor.android.keys.KeysUpdater;
import com.assaabloy.lorvotor.android.util.extradata.MobileKeyExtraDataHelper;
import com.assaabloy.lorvotor.android.ui.DrawerNavigationController;
import com.google.android.material.navigation.NavigationView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The drawer app's main screen: a navigation drawer beside a content frame (content_frame) that
 * shows one top-level fragment (BaseFragment) at a time. The intent says which screen comes first:
 * the key list, registration or the video tutorials.
 */
public class DrawerBaseActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(DrawerBaseActivity.class);

    /**
     * Extra keys read by showView. EXTRA_UNINSTALLED is written by getRegistrationViewIntent.
     */
    public static final String EXTRA_VIEW = "drawer_view";
    public static final String EXTRA_SHOW_WELCOME_SCREEN = "show_welcome_screen";
    public static final String EXTRA_UNINSTALLED = "uninstalled";

    /**
     * Values of EXTRA_VIEW. Anything else, or no value at all, leads to the home screen.
     */
    public static final String VIEW_KEY_LIST = "key_list";
    public static final String VIEW_REGISTRATION = "registration";
    public static final String VIEW_TUTORIALS = "tutorials";

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private DrawerNavigationController navigationController;
    private ProgressDialog spinningWheelDialog;
    private KeysUpdater keysUpdater;

    public static Intent getKeyListViewIntent(Context context) {
        Intent intent = new Intent(context, DrawerBaseActivity.class);
        intent.putExtra(EXTRA_VIEW, VIEW_KEY_LIST);
        // With CLEAR_TOP and SINGLE_TOP, activities above an existing instance are cleared and
        // that instance gets the intent in onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * @param showWelcomeScreen whether registration opens with its welcome text
     * @param uninstalled       whether the server removed this device's keys (the user is told so)
     */
    public static Intent getRegistrationViewIntent(Context context, boolean showWelcomeScreen, boolean uninstalled) {
        Intent intent = new Intent(context, DrawerBaseActivity.class);
        intent.putExtra(EXTRA_VIEW, VIEW_REGISTRATION);
        intent.putExtra(EXTRA_SHOW_WELCOME_SCREEN, showWelcomeScreen);
        intent.putExtra(EXTRA_UNINSTALLED, uninstalled);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static Intent getTutorialsViewIntent(Context context, boolean showWelcomeScreen) {
        Intent intent = new Intent(context, DrawerBaseActivity.class);
        intent.putExtra(EXTRA_VIEW, VIEW_TUTORIALS);
        intent.putExtra(EXTRA_SHOW_WELCOME_SCREEN, showWelcomeScreen);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_base_activity);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationController = new DrawerNavigationController(this);
        enablePrivacy();
        // When restoring from saved state, the launching intent is not replayed, so the screen is
        // not chosen again.
        if (savedInstanceState == null) {
            showView(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the newest request rather
        // than the one that first created the activity.
        setIntent(intent);
        showView(intent);
    }

    /** Shows the screen the intent names; the key list when it names none. */
    protected void showView(Intent intent) {
        // This is null when the extra is absent, and it then falls through to the home screen.
        String view = intent.getStringExtra(EXTRA_VIEW);
        LOGGER.debug("Showing view {}", view);
        if (VIEW_REGISTRATION.equals(view)) {
            // A missing welcome flag counts as false.
            navigationController.goToRegisterScreen(intent.getBooleanExtra(EXTRA_SHOW_WELCOME_SCREEN, false));
        } else if (VIEW_TUTORIALS.equals(view)) {
            navigationController.goToVideoTutorialsScreen(intent.getBooleanExtra(EXTRA_SHOW_WELCOME_SCREEN, false));
        } else {
            navigationController.goToHomeScreen();
        }
    }

    /** The app's key updates, shared by the screens of this activity. */
    public KeysUpdater getKeysUpdater() {
        // Built once per activity instance from the application's services and its extra-data
        // cache, then reused by every screen that asks.
        if (keysUpdater == null) {
            keysUpdater = new KeysUpdater(getLorvoTorApp(), getApiService(),
                    new MobileKeyExtraDataHelper(getLorvoTorApp().getExtraDataCache()));
        }
        return keysUpdater;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer is closed first, so it does not stay open over the new screen.
        drawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.nav_item_home) {
            navigationController.goToHomeScreen();
        } else if (id == R.id.nav_item_register) {
            navigationController.goToRegisterScreen(false);
        } else if (id == R.id.nav_item_readers) {
            navigationController.goToReadersScreen();
        } else if (id == R.id.nav_item_settings) {
            navigationController.goToSettingsScreen();
        } else if (id == R.id.nav_item_video_tutorials) {
            navigationController.goToVideoTutorialsScreen(false);
        } else if (id == R.id.nav_item_access_log) {
            navigationController.goToAccessLogScreen();
        } else if (id == R.id.nav_item_about) {
            navigationController.goToAboutScreen();
        } else if (id == R.id.nav_item_contact) {
            navigationController.goToContactFragment();
        } else if (id == R.id.nav_item_licences) {
            navigationController.goToLicenseScreen();
        }
        // Returns true for every id, including ones not matched above, which tells NavigationView
        // to show the tapped item as selected.
        return true;
    }

    /** Back goes through the drawer's screens; it leaves the activity where goBack says so. */
    @Override
    public void onBackPressed() {
        // goBack returning false means there is nothing left to go back to inside the drawer, so
        // the activity finishes.
        if (!navigationController.goBack()) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Highlights the drawer's item for the screen showing; null highlights none. */
    public void setMenuItem(Integer menuItemId) {
        // Returns quietly if called before onCreate has found the navigation view.
        if (navigationView == null) {
            return;
        }
        if (menuItemId == null) {
            // Unchecks each top-level menu item one by one, because null cannot be passed to
            // setCheckedItem.
            for (int i = 0; i < navigationView.getMenu().size(); i++) {
                navigationView.getMenu().getItem(i).setChecked(false);
            }
        } else {
            navigationView.setCheckedItem(menuItemId);
        }
    }

    public void setDisplayHomeAsUp(boolean displayHomeAsUp) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(displayHomeAsUp);
            // Turning the up arrow off also hides the logo and shows the title.
            if (!displayHomeAsUp) {
                actionBar.setDisplayUseLogoEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
            }
        }
    }

    public void showSpinningWheelDialog() {
        // The dialog is built once and reused by later calls.
        if (spinningWheelDialog == null) {
            spinningWheelDialog = new ProgressDialog(this);
            // Not cancelable, so it stays until hideSpinningWheelDialog dismisses it.
            spinningWheelDialog.setCancelable(false);
            spinningWheelDialog.setMessage(getString(R.string.drawer_please_wait));
        }
        // Skips showing twice and skips showing on an activity that is finishing.
        if (!spinningWheelDialog.isShowing() && !isFinishing()) {
            spinningWheelDialog.show();
        }
    }

    public void hideSpinningWheelDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (spinningWheelDialog != null && spinningWheelDialog.isShowing()) {
            spinningWheelDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction, so the dialog's window is not left attached to a destroyed
        // activity.
        hideSpinningWheelDialog();
        super.onDestroy();
    }
}
