package com.selbevia.origo.api.ble;

import com.assaabloy.lorvotor.api.ble.OpeningTrigger;

/**
 * An opening trigger of the Origo API: it stands for one SDK opening trigger, which calls it back
 * through the package-private dispatch methods; subclasses answer through the on... hooks.
 */
public abstract class OrigoOpeningTrigger {
    // Call counters the triggers update around their calls; the triggers only read triggerCounter
    // and go on while it is odd.
    public static int triggerCounter = 1;
    public static int triggerState;

    /** @return the SDK opening trigger this trigger stands for */
    abstract OpeningTrigger openingTrigger();

    /** @return the SDK opening trigger to hand to the scan configuration */
    public final OpeningTrigger toOpeningTrigger() {
        OpeningTrigger trigger = openingTrigger();
        OrigoOpeningTriggerMediator.register(trigger, this);
        return trigger;
    }

    public abstract void setEnabled(boolean enabled);

    public abstract boolean isStarted();

    OrigoOpeningTriggerAction handleScan(OrigoReader reader) {
        return onScanReceived(reader);
    }

    void readersInRange() {
        onReadersInRange();
    }

    void noReadersInRange() {
        onNoReadersInRange();
    }

    void triggerStarted() {
        onStart();
    }

    void sessionFinished(String readerAddress, OrigoOpeningStatus openingStatus, OrigoOpeningType openingType) {
        onSessionFinished(readerAddress, openingStatus, openingType);
    }

    /** Called when an SDK trigger of an Origo trigger is destroyed; the Origo side keeps no state of it. */
    static void onTriggerDestroyed() {
    }

    /** @return what to do with a scanned reader: nothing unless a subclass decides */
    public OrigoOpeningTriggerAction onScanReceived(OrigoReader reader) {
        return OrigoOpeningTriggerAction.noOpening();
    }

    public void onStart() {
    }

    public void onReadersInRange() {
    }

    public void onNoReadersInRange() {
    }

    public void onSessionFinished(String readerAddress, OrigoOpeningStatus openingStatus, OrigoOpeningType openingType) {
    }
}
