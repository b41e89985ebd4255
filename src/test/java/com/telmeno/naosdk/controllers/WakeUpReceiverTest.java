package com.telmeno.naosdk.controllers;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import o.LegacyProtoKeyLegacyProtoParametersNotForCreation;

@RunWith(RobolectricTestRunner.class)
public class WakeUpReceiverTest {

    @Test
    public void lostCheckWithoutWakeUpListenersLeavesTheBeaconRegion() {
        Application app = RuntimeEnvironment.getApplication();
        LegacyProtoKeyLegacyProtoParametersNotForCreation.setInsideBeaconRegion(app, true);

        app.sendBroadcast(new Intent("beacon_check_lost").setClass(app, WakeUpReceiver.class));
        ShadowLooper.idleMainLooper();

        assertFalse(LegacyProtoKeyLegacyProtoParametersNotForCreation.isInsideBeaconRegion(app));
    }
}
