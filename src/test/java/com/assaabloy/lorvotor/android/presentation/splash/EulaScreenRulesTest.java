package com.assaabloy.lorvotor.android.presentation.splash;

import static com.assaabloy.lorvotor.android.presentation.splash.SplashViewModel.EulaStatus.CREATE;
import static com.assaabloy.lorvotor.android.presentation.splash.SplashViewModel.EulaStatus.NO_UPDATE;
import static com.assaabloy.lorvotor.android.presentation.splash.SplashViewModel.EulaStatus.UNAVAILABLE;
import static com.assaabloy.lorvotor.android.presentation.splash.SplashViewModel.EulaStatus.UPDATED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EulaScreenRulesTest {

    /** The splash's check of a page whose tag changed, as the status request hands the page on. */
    private static Object check(SplashViewModel model, String page) {
        return SplashViewModel.dispatch(new Object[]{model, new ByteArrayInputStream(page.getBytes(StandardCharsets.UTF_8))},
                -1944986270, 1944986274, 0);
    }

    /**
     * The changed page is read for its date and version: with nothing accepted the EULA is new and the
     * splash's extras carry its tag, date, major and minor; against an accepted 3.1 a newer version is
     * an update, the same or an older one none, and a page without a "major.minor" version unavailable.
     */
    @Test
    public void thePageVersionIsComparedWithTheAcceptedOne() {
        SplashViewModel model = new SplashViewModel(RuntimeEnvironment.getApplication());
        model.setHeaderValue("\"v7\"");
        String page = "<h1>End User License Agreement</h1><p>Version 3.2, 2024-02-01</p>";
        assertEquals(CREATE, check(model, page));
        assertEquals("\"v7\"", SplashViewModel.dispatch(new Object[]{model}, 1033533090, -1033533088, 0));
        assertEquals("2024-02-01", SplashViewModel.dispatch(new Object[]{model}, -1867984531, 1867984532, 0));
        assertEquals(3, model.launchValue());
        assertEquals(2, model.launchOption());

        model.saveEula(new Intent().putExtra("_EULA_TAG", "\"v6\"").putExtra("_EULA_MAJOR_VERSION", 3)
                .putExtra("_EULA_MINOR_VERSION", 1));
        assertEquals(UPDATED, check(model, page));
        assertEquals(UPDATED, check(model, "Version 4.0"));
        assertEquals(NO_UPDATE, check(model, "Version 3.1"));
        assertEquals(NO_UPDATE, check(model, "Version 2.9"));
        assertEquals(UNAVAILABLE, check(model, "Version 3"));
        assertEquals(UNAVAILABLE, check(model, "no version"));
    }

    /**
     * The EULA screen's model is a new one: accepting takes the page header the splash's check found,
     * so the screen then counts the EULA as accepted and shows the "changed" text; declining forgets it.
     */
    @Test
    public void acceptTakesTheOfferedHeaderAndDeclineForgetsIt() {
        Application application = RuntimeEnvironment.getApplication();
        new SplashViewModel(application).setHeaderValue("\"v7\"");
        SplashViewModel screen = new SplashViewModel(application);
        Intent intent = new Intent();
        assertFalse((Boolean) SplashViewModel.dispatch(new Object[]{screen, intent}, -999770166, 999770169, 0));

        screen.handleIntent(intent);
        screen.setDeclined(false);
        assertEquals("\"v7\"", SplashViewModel.storeOf(screen).storedHeaderValue());
        assertTrue((Boolean) SplashViewModel.dispatch(new Object[]{screen, intent}, -999770166, 999770169, 0));
        assertEquals(application.getString(com.assaabloy.lorvotor.android.R.string.eula_message_updated), screen.getMessage(intent));

        screen.setDeclined(true);
        assertFalse((Boolean) SplashViewModel.dispatch(new Object[]{screen, intent}, -999770166, 999770169, 0));
    }
}
