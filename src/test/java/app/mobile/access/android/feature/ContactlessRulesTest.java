package app.mobile.access.android.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;

import com.assaabloy.lorvotor.api.ble.BleScanner;
import com.assaabloy.lorvotor.api.ble.Movement;
import com.assaabloy.lorvotor.api.ble.OpeningTrigger;
import com.assaabloy.lorvotor.api.ble.OpeningTriggerAction;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.lorvotor.api.ble.ReaderConnectionListener;
import com.assaabloy.lorvotor.api.ble.ScanConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.keys.sdk.core.settings.SdkSettings;
import app.mobile.access.android.feature.reader.trigger.BurstScanOpeningTrigger;
import app.mobile.access.android.feature.restriction.ContactlessRestrictions;

@RunWith(RobolectricTestRunner.class)
public class ContactlessRulesTest {

    /** A burst opens one reader (the closest, or the one asked for by address), then nothing until the next burst. */
    @Test
    public void burstOpensOneReaderPerBurst() {
        Reader near = new TestReader("AA:01", -50);
        Reader far = new TestReader("AA:02", -80);
        BurstScanOpeningTrigger burst = new BurstScanOpeningTrigger(RuntimeEnvironment.getApplication());
        OpeningTrigger trigger = burst.toOpeningTrigger();
        trigger.create(new TestScanner(Arrays.asList(far, near)));

        assertEquals(OpeningTriggerAction.OpeningAction.NONE, trigger.onScanReceived(far).action());

        burst.burst(null);
        OpeningTriggerAction closest = trigger.onScanReceived(far);
        assertSame(near, closest.reader());
        assertEquals(OpeningType.APPLICATION_SPECIFIC, closest.openingType());
        assertFalse(burst.getArmed());
        assertEquals(OpeningTriggerAction.OpeningAction.NONE, trigger.onScanReceived(near).action());

        burst.burst("aa:02");
        assertSame(far, trigger.onScanReceived(near).reader());
    }

    /** Boolean restrictions of the managed configuration become SDK settings; other values are left out. */
    @Test
    public void restrictionsRefreshSetsBooleanSettings() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle restrictions = new Bundle();
        restrictions.putBoolean("contactless_allowed", true);
        restrictions.putString("label", "x");
        Shadows.shadowOf((RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(restrictions);

        ContactlessRestrictions.refresh(context);

        assertTrue(SdkSettings.INSTANCE.getBoolean("contactless_allowed", false));
        assertFalse(SdkSettings.INSTANCE.getBoolean("label", false));
    }

    private static final class TestReader extends Reader {
        private final int rssi;

        TestReader(String address, int rssi) {
            super(address, address);
            this.rssi = rssi;
        }

        @Override public int rssi() { return rssi; }
        @Override public int rawRssi() { return rssi; }
        @Override public long lastScanTimeStamp() { return 0L; }
        @Override public Collection<Long> scanHistory() { return Collections.emptyList(); }
        @Override public Movement getMovement() { return Movement.UNKNOWN; }
    }

    private static final class TestScanner implements BleScanner {
        private final List<Reader> readers;

        TestScanner(List<Reader> readers) {
            this.readers = readers;
        }

        @Override public List<Reader> listReaders() { return readers; }
        @Override public void open(Reader reader, OpeningType openingType) { }
        @Override public void openNetwork(Reader reader, OpeningType openingType, boolean fallbackToBle) { }
        @Override public ReaderConnectionListener getReaderConnectionListener() { return null; }
        @Override public ScanConfiguration getScanConfiguration() { return null; }
    }
}
