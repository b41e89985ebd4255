/*
 * Drives DrawerBaseActivity under Robolectric and checks which fragment fills the content frame
 * after launch, after a drawer item is chosen, and after back is pressed. The test application
 * swaps in an API service built over a proxy key facade, and the facade's set-up answer comes from
 * a field. drawer() sets that field and then builds the activity from the key list intent.
 * showing() lets pending fragment work finish before it reads the frame.
 */
package com.assaabloy.lorvotor.android.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.assaabloy.lorvotor.android.DrawerBaseActivity;
import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.about.LicenseFragment;
import com.assaabloy.lorvotor.android.api.ApiService;
import com.assaabloy.lorvotor.android.keys.KeyListFragment;
import com.assaabloy.lorvotor.android.registration.PersonalizationFragment;
import com.fennevio.lorvotor.android.v3.R;
import com.selbevia.origo.api.OrigoLorvoTor;

import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

/** The drawer's screens shown through the navigation controller: home, the drawer's items and back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DrawerNavigationControllerTest.App.class)
public class DrawerNavigationControllerTest {

    /** The drawer app over a key facade that holds no keys (the Origo facade's constructor reads hidden strings). */
    public static class App extends LorvoTorApplication {
        /**
         * The proxy reads this on every isJalbeBexComplete call; drawer() sets it before the
         * activity is built.
         */
        boolean setUp;
        private ApiService service;

        @Override
        public synchronized ApiService getApiService() {
            // The service is built once per application instance and then reused, while the proxy
            // still reads setUp on each call.
            if (service == null) {
                OrigoLorvoTor keys = (OrigoLorvoTor) Proxy.newProxyInstance(getClassLoader(),
                        new Class<?>[]{OrigoLorvoTor.class}, (proxy, method, args) -> {
                            if (method.getName().equals("isJalbeBexComplete")) {
                                return setUp;
                            }
                            if (method.getName().equals("listLorvoTor")) {
                                return Collections.emptyList();
                            }
                            // Any other method with a primitive boolean return gets false, because
                            // a proxy that returns null for a primitive return type throws; all
                            // remaining methods get null.
                            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                        });
                service = new ApiService(keys, getPreferences());
            }
            return service;
        }
    }

    private DrawerBaseActivity drawer(boolean setUp) {
        App app = (App) RuntimeEnvironment.getApplication();
        app.setUp = setUp;
        // setup() takes the activity through create, start and resume, so its first screen has
        // already been requested when this returns.
        return Robolectric.buildActivity(DrawerBaseActivity.class, DrawerBaseActivity.getKeyListViewIntent(app))
                .setup().get();
    }

    private static Fragment showing(DrawerBaseActivity activity) {
        // Fragment transactions are posted to the main looper, so the looper is idled before the
        // frame is read.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void aSetUpDeviceLandsOnTheKeyListAndBackFromAnotherScreenGoesHomeFirst() {
        DrawerBaseActivity activity = drawer(true);
        assertTrue(showing(activity) instanceof KeyListFragment);

        MenuItem licences = new RoboMenuItem(R.id.nav_item_licences);
        // Choosing the licences item replaces the home screen with the licence list.
        activity.onNavigationItemSelected(licences);
        assertTrue(showing(activity) instanceof LicenseFragment);

        // Back from a screen other than home returns to the key list and keeps the activity open;
        // back on the key list then finishes it.
        activity.onBackPressed();
        assertTrue(showing(activity) instanceof KeyListFragment);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDeviceNotSetUpLandsOnRegistrationAndBackLeaves() {
        DrawerBaseActivity activity = drawer(false);
        assertTrue(showing(activity) instanceof PersonalizationFragment);

        // Without set-up the activity starts on personalization, and back finishes it at once
        // instead of moving to the key list.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
