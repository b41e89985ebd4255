package com.assaabloy.lorvotor.android.extensions.ble;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.selbevia.origo.api.ble.OrigoOpenRequestedBy;
import com.selbevia.origo.api.ble.OrigoReader;
import com.selbevia.origo.api.ble.OrigoSeamlessTriggerTest;

import org.junit.Test;

import java.util.EnumSet;

/** Which reader an unlock request or a burst may open (the rule both triggers apply before opening). */
public class UnlockActionOpeningTriggerTest {

    private static OrigoReader reader(int rssi, OpeningType type) {
        return new OrigoReader(OrigoSeamlessTriggerTest.reader("AA:01", rssi, EnumSet.of(type)));
    }

    /** Only a reader in application-specific range that offers such openings is valid; a pick from the list takes any reader found. */
    @Test
    public void onlyReadersInRangeForTheRequestAreOpened() {
        OrigoReader near = reader(-65, OpeningType.APPLICATION_SPECIFIC);
        OrigoReader far = reader(-80, OpeningType.APPLICATION_SPECIFIC);
        OrigoReader seamlessOnly = reader(-45, OpeningType.SEAMLESS);

        assertTrue(UnlockActionOpeningTrigger.validReader(near, OrigoOpenRequestedBy.WIDGET));
        assertFalse(UnlockActionOpeningTrigger.validReader(far, OrigoOpenRequestedBy.WEAR));
        assertFalse(UnlockActionOpeningTrigger.validReader(seamlessOnly, OrigoOpenRequestedBy.DEFAULT));
        assertTrue(UnlockActionOpeningTrigger.validReader(far, OrigoOpenRequestedBy.LIST));
        assertFalse(UnlockActionOpeningTrigger.validReader(null, OrigoOpenRequestedBy.LIST));
    }
}
