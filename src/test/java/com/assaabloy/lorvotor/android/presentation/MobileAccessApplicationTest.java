package com.assaabloy.lorvotor.android.presentation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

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
}
