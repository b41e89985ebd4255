package com.assaabloy.lorvotor.api.ble;

import android.content.Context;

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
     * The SDK's view of onScanReceived: what the triggers decided and how it is carried out. An
     * opening goes over BLE; none of the triggers asks for a network opening.
     */
    public OpeningAction onScanReceivedInternal(Context context, Reader reader) {
        OpeningTriggerAction action = onScanReceived(reader);
        OpeningDecision decision = action.action() == OpeningTriggerAction.OpeningAction.OPEN
                ? OpeningDecision.BLE : OpeningDecision.NONE;
        return new OpeningAction(decision, action);
    }

    /**
     * Asks each started trigger in turn; the first answer other than no opening is taken.
     */
    @Override
    public OpeningTriggerAction onScanReceived(Reader reader) {
        for (OpeningTrigger trigger : openingTriggers) {
            if (!trigger.isStarted()) {
                continue;
            }
            OpeningTriggerAction action = trigger.onScanReceived(reader);
            if (action != null && action.action() != OpeningTriggerAction.OpeningAction.NONE) {
                return action;
            }
        }
        return OpeningTriggerAction.noOpening();
    }
}
