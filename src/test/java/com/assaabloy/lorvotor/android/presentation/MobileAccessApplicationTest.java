package com.assaabloy.lorvotor.android.presentation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;
import android.util.Log;

import com.assaabloy.lorvotor.api.LorvoTorApi;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobileAccessApplicationTest {

    /** onCreate injects the application through the hand-written component; a phone without keys skips the SDK. */
    @Test
    public void onCreateInjectsTheWiringAndLeavesTheSdkAloneWithoutKeys() {
        MobileAccessApplication application = (MobileAccessApplication) RuntimeEnvironment.getApplication();
        assertNotNull(application.origoLorvoTorApi);
        assertNotNull(application.preferenceHelper);
        assertNotNull(application.notificationListManager);
        assertSame(application.origoLorvoTorApi, application.contactLessServices.getLorvoTorSdk());
        assertSame(application.burstScanOpeningTrigger, application.contactLessServices.getBurstScanOpeningTrigger());
        assertSame(application.origoLorvoTorApi, application.restrictContactless.getLorvoTorApi());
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

    /** The next start, as the flags the screens wrote ask: it stops where the SDK's scan configuration reads its hidden strings. */
    private static void assertStartsTheSdk(MobileAccessApplication application) {
        try {
            application.onCreate();
            fail("The SDK start ran through");
        } catch (Throwable stop) {
            String trace = Log.getStackTraceString(stop);
            assertTrue(trace, trace.contains("initializeLorvoTorSdk") && trace.contains("BleScanConfiguration"));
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
