package com.assaabloy.lorvotor.android.presentation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.selbevia.origo.api.ble.OrigoManualOpeningTrigger;

import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mobile.access.android.feature.preferences.AppPreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class MobileAccessApplicationTest {

    /** onCreate injects the application through the hand-written component; a phone without keys builds no contactless chain. */
    @Test
    public void onCreateInjectsTheWiringAndBuildsNoContactlessWithoutKeys() {
        MobileAccessApplication application = (MobileAccessApplication) RuntimeEnvironment.getApplication();
        assertNotNull(application.origoLorvoTorApi);
        assertNotNull(application.preferenceHelper);
        assertNotNull(application.notificationListManager);
        assertNull(application.getRestrictContactless());
        assertFalse(application.getContactlessEnabled());
    }

    /**
     * With keys the start hands the first commit's opening triggers to the SDK: the burst trigger
     * (extensions.ble.BurstScanOpeningTrigger) stops in its Origo base's constructor on the hidden
     * logger name, before the seamless and twist-and-go triggers and the contactless chain.
     */
    @Test
    public void withKeysTheStartStopsInTheBurstTriggersHiddenLoggerName() {
        MobileAccessApplication application = (MobileAccessApplication) RuntimeEnvironment.getApplication();
        application.preferenceHelper.getPreferences().edit().putInt(AppPreferenceHelper.KEY_COUNT, 1).commit();

        StringIndexOutOfBoundsException stop = assertThrows(StringIndexOutOfBoundsException.class, application::onCreate);

        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(frame ->
                frame.getClassName().equals(OrigoManualOpeningTrigger.class.getName()) && frame.getMethodName().equals("<init>")));
        assertNull(application.getRestrictContactless());
    }
}
