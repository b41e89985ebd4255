/*
 * A BleApduSession that adds one behavior: when its resources are released, it starts the start
 * timer on its TimerScheduler. Construction and all other session handling come from the base
 * class.
 */
package com.assaabloy.mobilekeys.api.ble.session.task;

import com.assaabloy.mobilekeys.api.ble.core.session.ApduHandler;
import com.assaabloy.mobilekeys.api.ble.core.session.AccessResult;
import com.assaabloy.mobilekeys.api.ble.session.apdu.ApduSession;
import com.assaabloy.mobilekeys.api.ble.fragmentation.BleFragmenter;
import com.assaabloy.mobilekeys.api.ble.fragmentation.FrameBatch;
import com.assaabloy.mobilekeys.api.ble.fragmentation.MessageBuffer;
import com.assaabloy.mobilekeys.api.ble.session.task.holder.TimerScheduler;
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler;

public final class ConnectStep extends BleApduSession {

    /**
     * Forwards each collaborator to the base constructor in the same order, and this subclass
     * keeps no fields of its own.
     */
    public ConnectStep(
            final ApduHandler apduHandler,
            final BleFragmenter bleFragmenter,
            final ApduSession apduSession,
            final Scheduler apduScheduler,
            final AccessResult accessResult,
            final MessageBuffer messageBuffer,
            final FrameBatch info,
            final TimerScheduler timerScheduler
    ) {
        super(apduHandler, bleFragmenter, apduSession, apduScheduler, accessResult, messageBuffer, info, timerScheduler);
    }

    /**
     * Overrides the release hook so that it starts a timer through getTimers() rather than freeing
     * anything here.
     */
    @Override
    protected final void releaseResources() {
        getTimers().startStartTimer();
    }

}
