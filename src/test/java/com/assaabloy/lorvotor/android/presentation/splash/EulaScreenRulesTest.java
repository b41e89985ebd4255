package com.assaabloy.lorvotor.android.presentation.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EulaScreenRulesTest {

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
        assertFalse(screen.launchOption());
    }
}
