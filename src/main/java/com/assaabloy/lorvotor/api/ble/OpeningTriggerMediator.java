package com.assaabloy.lorvotor.api.ble;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.InternalOpeningAction;
import com.assaabloy.mobilekeys.api.ble.MediatorTriggerAction;
import com.assaabloy.mobilekeys.api.ble.session.ConnectionModeRouter;
import com.assaabloy.mobilekeys.api.ble.session.OpeningAction;
import com.assaabloy.mobilekeys.api.ble.session.OpeningDecision;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The root trigger of a scan configuration: it passes every lifecycle step and event on to the
 * opening triggers it holds, in order, and opens what the first of them asks to open.
 */
public final class OpeningTriggerMediator extends OpeningTrigger {
    private final List<OpeningTrigger> openingTriggers = new ArrayList<>();

    public void addAll(List<OpeningTrigger> triggers) {
        openingTriggers.addAll(triggers);
    }

    /**
     * Adds a trigger while the configuration is in use: it is attached to the mediator's scanner
     * and started when the mediator is.
     */
    public void add(OpeningTrigger trigger) {
        openingTriggers.add(trigger);
        if (getBleScanner() != null) {
            trigger.create(getBleScanner());
        }
        if (isStarted()) {
            trigger.start();
        }
    }

    /** Removes a trigger added earlier and destroys it. */
    public void remove(OpeningTrigger trigger) {
        if (openingTriggers.remove(trigger)) {
            trigger.destroy();
        }
    }

    public List<OpeningTrigger> getOpeningTriggers() {
        return Collections.unmodifiableList(openingTriggers);
    }

    @Override
    public void create(BleScanner bleScanner) {
        super.create(bleScanner);
        for (OpeningTrigger trigger : openingTriggers) {
            trigger.create(bleScanner);
        }
    }

    @Override
    public void start() {
        super.start();
        for (OpeningTrigger trigger : openingTriggers) {
            trigger.start();
        }
    }

    @Override
    public void stop() {
        for (OpeningTrigger trigger : openingTriggers) {
            trigger.stop();
        }
        super.stop();
    }

    @Override
    public void destroy() {
        for (OpeningTrigger trigger : openingTriggers) {
            trigger.destroy();
        }
        super.destroy();
    }

    @Override
    public void readersInRange() {
        for (OpeningTrigger trigger : openingTriggers) {
            trigger.readersInRange();
        }
    }

    @Override
    public void noReadersInRange() {
        for (OpeningTrigger trigger : openingTriggers) {
            trigger.noReadersInRange();
        }
    }

    @Override
    public void sessionFinished(String readerAddress, OpeningStatus openingStatus, OpeningType openingType) {
        for (OpeningTrigger trigger : openingTriggers) {
            trigger.sessionFinished(readerAddress, openingStatus, openingType);
        }
    }

    /**
     * The SDK's view of onScanReceived: the first started trigger that asks to open the reader
     * decides by its connection mode (ConnectionModeRouter) whether the opening goes over BLE or
     * over the network.
     */
    public OpeningAction onScanReceivedInternal(Context context, Reader reader) {
        OpeningTrigger[] answering = new OpeningTrigger[1];
        OpeningTriggerAction action = firstOpening(reader, answering);
        if (answering[0] == null) {
            return new OpeningAction(OpeningDecision.NONE, action);
        }
        return getInternalOpeningTriggerAction(context, answering[0], action);
    }

    private static OpeningAction getInternalOpeningTriggerAction(Context context, OpeningTrigger trigger,
            OpeningTriggerAction action) {
        OpeningAction[] result = new OpeningAction[1];
        if (ConnectionModeRouter.dispatchConnection(context, trigger, action.openingType(), action.reader(),
                new MediatorTriggerAction(result), new InternalOpeningAction(result))) {
            result[0] = new OpeningAction(OpeningDecision.BLE, action);
        }
        return result[0];
    }

    /** The router picked the network: open the reader there, falling back to BLE when asked. */
    public static void _lambda$getInternalOpeningTriggerAction$0(OpeningAction[] result, Reader reader,
            OpeningType openingType, boolean fallbackToBle) {
        result[0] = new OpeningAction(fallbackToBle ? OpeningDecision.NETWORK_WITH_BLE_FALLBACK : OpeningDecision.NETWORK,
                OpeningTriggerAction.openReader(reader, openingType));
    }

    /** A network-only trigger's reader that is not opened over the network is not opened at all. */
    public static void _lambda$getInternalOpeningTriggerAction$1(OpeningAction[] result) {
        result[0] = new OpeningAction(OpeningDecision.NONE, OpeningTriggerAction.noOpening());
    }

    /**
     * Asks each started trigger in turn; the first answer other than no opening is taken.
     */
    @Override
    public OpeningTriggerAction onScanReceived(Reader reader) {
        return firstOpening(reader, new OpeningTrigger[1]);
    }

    private OpeningTriggerAction firstOpening(Reader reader, OpeningTrigger[] answering) {
        for (OpeningTrigger trigger : openingTriggers) {
            if (!trigger.isStarted()) {
                continue;
            }
            OpeningTriggerAction action = trigger.onScanReceived(reader);
            if (action != null && action.action() != OpeningTriggerAction.OpeningAction.NONE) {
                answering[0] = trigger;
                return action;
            }
        }
        return OpeningTriggerAction.noOpening();
    }
}
