/*
 * A Quick Settings tile that is active only when the Origo API is initialized, a Bluetooth adapter
 * exists and is enabled, isJalbeBexComplete reports true and the key list is not empty; otherwise
 * it is unavailable. onStartListening evaluates these conditions and registers a Bluetooth state
 * receiver, which onStopListening unregisters. The Bluetooth callbacks then switch the state while
 * the tile is listening. A click on an active tile sends the same open broadcast the home-screen
 * widget uses.
 */
package com.assaabloy.lorvotor.android.extensions.widgets;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.assaabloy.lorvotor.android.extensions.ContactlessService;
import com.assaabloy.lorvotor.api.ble.BluetoothStateChangeReceiver;
import com.selbevia.origo.api.OrigoApiHolder;
import com.selbevia.origo.api.OrigoLorvoTorException;
import com.selbevia.origo.api.ble.OrigoOpenRequestedBy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TileService exists only from API level 24 (N) onward.
 */
@TargetApi(Build.VERSION_CODES.N)
public class UnlockTileService extends TileService implements BluetoothStateChangeReceiver.BluetoothStateChangedListener {

    public static final Logger logger = LoggerFactory.getLogger(UnlockTileService.class);

    public BluetoothStateChangeReceiver bluetoothReceiver;

    @Override
    public void onTileAdded() {
        logger.debug("onTileAdded");
    }

    @Override
    public void onTileRemoved() {
        logger.debug("onTileRemoved");
    }

    @Override
    public void onStartListening() {
        OrigoApiHolder lorvoTor = OrigoApiHolder.getInstance();
        try {
            boolean isInitialized = lorvoTor.isInitialized();
            // getDefaultAdapter returns null on devices without Bluetooth, so it is null-checked
            // before isEnabled is called.
            boolean hasBleSupport = BluetoothAdapter.getDefaultAdapter() != null &&
                    BluetoothAdapter.getDefaultAdapter().isEnabled();
            boolean isJalbeBexCompleted = lorvoTor.getOrCreateOrigoLorvoTor().isJalbeBexComplete();
            boolean hasKeys = !lorvoTor.getOrCreateOrigoLorvoTor().listLorvoTor().isEmpty();

            // Any single false condition disables the tile; for example, with Bluetooth on but no
            // keys, hasKeys is false and the state becomes unavailable.
            if (!isInitialized || !hasBleSupport || !isJalbeBexCompleted || !hasKeys) {
                // disable
                logger.debug("Disabling tile. " +
                                "Initialized {}, " +
                                "BLe enabled {}, " +
                                "Endpoint Setup {}, " +
                                "Have keys {}",
                        isInitialized, hasBleSupport, isJalbeBexCompleted, hasKeys);
                getQsTile().setState(Tile.STATE_UNAVAILABLE);
            } else {
                // enable
                logger.debug("Enable tile");
                getQsTile().setState(Tile.STATE_ACTIVE);
            }
        } catch (OrigoLorvoTorException e) {
            logger.error("Error while changing state", e);
            // If any API query throws, the tile is shown as unavailable rather than keeping its
            // old state.
            getQsTile().setState(Tile.STATE_UNAVAILABLE);
        }
        // The state change reaches the system UI only after updateTile.
        getQsTile().updateTile();

        // A new receiver is created for each listening period and paired with the unRegister call
        // in onStopListening.
        bluetoothReceiver = new BluetoothStateChangeReceiver(this, this);
        bluetoothReceiver.register();

    }

    @Override
    public void onStopListening() {
        logger.debug("onStopListening");
        // Relies on onStartListening having created the receiver earlier.
        bluetoothReceiver.unRegister();
    }

    @Override
    public void onClick() {
        // Only the tile's last set state decides whether a click acts; the conditions are not
        // checked again here.
        if (getQsTile().getState() == Tile.STATE_ACTIVE) {
            logger.debug("onClick state = " + Integer.toString(getQsTile().getState()));

            // Unlock BLE here
            Intent intent = ContactlessService
                    .getBroadCastIntent(this, OrigoOpenRequestedBy.WIDGET, null);
            // This is the same broadcast the home-screen widget sends, so both start the same open
            // path.
            sendBroadcast(intent);
        } else {
            logger.debug("onClick, but tile is not active: " +
                    Integer.toString(getQsTile().getState()));
        }
    }

    @Override
    public void onBluetoothDisabled() {
        logger.debug("BT disabled. Disable tile");
        // Bluetooth being off is enough to disable the tile, so no other condition is checked.
        getQsTile().setState(Tile.STATE_UNAVAILABLE);
        getQsTile().updateTile();
    }

    @Override
    public void onBluetoothEnabled() {
        logger.debug("BT enabled. Enable tile");
        // Bluetooth is on now; the other conditions are checked here as in onStartListening.
        OrigoApiHolder lorvoTor = OrigoApiHolder.getInstance();
        // Starts as unavailable, so an exception or any failed condition leaves the tile
        // unavailable.
        int state = Tile.STATE_UNAVAILABLE;
        try {
            if (lorvoTor.isInitialized()
                    && lorvoTor.getOrCreateOrigoLorvoTor().isJalbeBexComplete()
                    && !lorvoTor.getOrCreateOrigoLorvoTor().listLorvoTor().isEmpty()) {
                state = Tile.STATE_ACTIVE;
            }
        } catch (OrigoLorvoTorException e) {
            logger.error("Error while changing state", e);
        }
        getQsTile().setState(state);
        getQsTile().updateTile();
    }
}
