package com.assaabloy.lorvotor.android.extensions.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.service.quicksettings.Tile;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.extensions.ContactlessService;
import com.assaabloy.lorvotor.api.ble.BluetoothStateChangeReceiver;
import com.selbevia.origo.api.ble.OrigoOpenRequestedBy;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The drawer app's quick-settings tile: Bluetooth on makes it ask the SDK, Bluetooth off disables it, a tap on it asks to open the nearest reader. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LorvoTorApplication.class)
public class UnlockTileServiceTest {

    private static Intent bluetooth(int state) {
        return new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state);
    }

    @Test
    public void bluetoothOnAsksTheSdkAndATapOnTheActiveTileSendsTheOpenRequest() {
        Application app = RuntimeEnvironment.getApplication();
        UnlockTileService tile = Robolectric.buildService(UnlockTileService.class).create().get();
        BluetoothStateChangeReceiver bluetoothReceiver = new BluetoothStateChangeReceiver(tile, tile);

        // Bluetooth on alone does not activate the tile: it asks the SDK for the set-up and the keys,
        // which stops in OrigoApiHolder's constructor on its hidden logger name.
        try {
            bluetoothReceiver.onReceive(app, bluetooth(BluetoothAdapter.STATE_ON));
            fail("expected the stop on the hidden logger name");
        } catch (NullPointerException stop) {
            assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(frame ->
                    frame.getClassName().equals("com.selbevia.origo.api.OrigoApiHolder")));
        }
        assertNotEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());

        // Active, as onStartListening leaves it with Bluetooth on, the set-up done and a key.
        tile.getQsTile().setState(Tile.STATE_ACTIVE);
        tile.onClick();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(app.getPackageName() + ContactlessService.INTENT_OPEN_ACTION, sent.get(0).getAction());
        assertEquals(OrigoOpenRequestedBy.WIDGET.name(), sent.get(0).getStringExtra(ContactlessService.EXTRA_OPEN_REQUESTED_BY));
    }

    @Test
    public void bluetoothOffMakesTheTileUnavailableAndATapSendsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        UnlockTileService tile = Robolectric.buildService(UnlockTileService.class).create().get();
        BluetoothStateChangeReceiver bluetoothReceiver = new BluetoothStateChangeReceiver(tile, tile);
        tile.getQsTile().setState(Tile.STATE_ACTIVE);

        bluetoothReceiver.onReceive(app, bluetooth(BluetoothAdapter.STATE_OFF));
        tile.onClick();

        assertEquals(Tile.STATE_UNAVAILABLE, tile.getQsTile().getState());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
