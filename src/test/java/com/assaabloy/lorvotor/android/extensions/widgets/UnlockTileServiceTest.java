package com.assaabloy.lorvotor.android.extensions.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.service.quicksettings.Tile;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.extensions.ContactlessService;
import com.assaabloy.lorvotor.api.ble.BluetoothStateChangeReceiver;
import com.selbevia.origo.api.ble.OrigoOpenRequestedBy;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The drawer app's quick-settings tile: its state follows Bluetooth, a tap on it asks to open the nearest reader. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LorvoTorApplication.class)
public class UnlockTileServiceTest {

    private static Intent bluetooth(int state) {
        return new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state);
    }

    @Test
    public void bluetoothOnActivatesTheTileAndATapSendsTheOpenRequest() {
        Application app = RuntimeEnvironment.getApplication();
        UnlockTileService tile = Robolectric.buildService(UnlockTileService.class).create().get();
        BluetoothStateChangeReceiver bluetoothReceiver = new BluetoothStateChangeReceiver(tile, tile);

        bluetoothReceiver.onReceive(app, bluetooth(BluetoothAdapter.STATE_ON));
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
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
        bluetoothReceiver.onReceive(app, bluetooth(BluetoothAdapter.STATE_ON));

        bluetoothReceiver.onReceive(app, bluetooth(BluetoothAdapter.STATE_OFF));
        tile.onClick();

        assertEquals(Tile.STATE_UNAVAILABLE, tile.getQsTile().getState());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
