package com.assaabloy.lorvotor.android.presentation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;

import com.assaabloy.lorvotor.api.LorvoTorApi;
import com.selbevia.origo.api.ble.OrigoManualOpeningTrigger;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
     * The keys SDK's instance lives as long as the process; tests of the SDK leave it initialized, so a
     * start here begins, as in a new process, with the instance not yet found.
     */
    public static void newProcessSdk() throws ReflectiveOperationException {
        Field instance = LorvoTorApi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The next start, as the flags the screens wrote ask: the SDK start hands the first commit's opening
     * triggers to the SDK, and the first, the burst trigger (extensions.ble.BurstScanOpeningTrigger), stops in
     * its Origo base's constructor on the hidden logger name, before the contactless chain is built.
     */
    private static void assertStartsTheSdk(MobileAccessApplication application) {
        try {
            application.onCreate();
            fail("The SDK start ran through");
        } catch (StringIndexOutOfBoundsException stop) {
            assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(frame -> frame.getMethodName().equals("initializeLorvoTorSdk")));
            assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(frame ->
                    frame.getClassName().equals(OrigoManualOpeningTrigger.class.getName()) && frame.getMethodName().equals("<init>")));
            assertNull(application.getRestrictContactless());
        }
    }

    /**
     * The start reads the flags the screens write: a phone with a mobile ID added waits while a push's
     * update is pending for the key list, and starts the SDK once the list took it; the consent's flag
     * starts it alone.
     */
    @Test
    public void theSdkStartsAfterTheConsentOrWithAMobileIdUnlessAnUpdateWaits() throws Exception {
        newProcessSdk();
        MobileAccessApplication application = (MobileAccessApplication) RuntimeEnvironment.getApplication();
        SharedPreferences preferences = application.preferenceHelper.getPreferences();
        preferences.edit().putBoolean("h2il2kLrC12uY84l", true).putBoolean("ZCyLGmGlF6dPC4h6", true).commit();
        application.onCreate();
        assertFalse(application.isReady());

        preferences.edit().putBoolean("ZxMbPtASBFZBl4fY", true).commit();
        assertStartsTheSdk(application);

        preferences.edit().clear().putBoolean("c6x9sAnjjLRN4FXy", true).commit();
        assertStartsTheSdk(application);
    }
}
