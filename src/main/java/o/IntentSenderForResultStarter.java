/*
 * Passes the source's registerServiceInfoCallback result to the superclass, and prints that value
 * after a fixed prefix.
 */
package o;

public final class IntentSenderForResultStarter extends removeStickyBroadcast {
    @Override
    public final String toString() {
        return "VerisignCzagExtension: " + registerServiceInfoCallback();
    }

    public IntentSenderForResultStarter(getControlY1 source) {
        super(source.registerServiceInfoCallback());
    }
}
