/*
 * Adapts an SDK range-based opening trigger to the Origo trigger API. A nested SDK trigger
 * subclass receives each SDK callback and passes it to one static dispatcher. The dispatcher
 * either runs the superclass behaviour or forwards to the enclosing trigger's handlers
 * (handleScan, readersInRange, noReadersInRange, sessionFinished, triggerStarted). The outer
 * methods delegate enabling, start state and scan handling back to that one nested instance.
 * Almost every step also updates static counters shared across instances and classes, and throws
 * NullPointerException or ArithmeticException when a counter has the wrong parity, so call order
 * decides which calls succeed.
 */
package com.selbevia.origo.api.ble;

import com.assaabloy.lorvotor.api.ble.BleScanner;
import com.assaabloy.lorvotor.api.ble.OpeningStatus;
import com.assaabloy.lorvotor.api.ble.OpeningTrigger;
import com.assaabloy.lorvotor.api.ble.OpeningTriggerAction;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.RangeBasedOpeningTrigger;
import com.assaabloy.lorvotor.api.ble.Reader;

/**
 * Opening trigger backed by a proximity range trigger that forwards its events
 * to this Origo trigger.
 */
public abstract class MediaBrowserCompatItemReceiver extends OrigoOpeningTrigger {
    // Control-flow counters; their parity decides whether a call proceeds.
    static int guardState = 1;
    /**
     * guardCounter starts at 0 and guardState at 1; most updates add a fixed constant to one of
     * them and store the result mod 128 in the other, so from these starts both stay within 0–127.
     */
    static int guardCounter;
    /**
     * The single nested trigger; its constructor binds outer to this instance, so every forwarded
     * SDK callback reaches this object.
     */
    private final AudioAttributesCompatParcelizer rangeTrigger = new AudioAttributesCompatParcelizer();

    /**
     * The SDK trigger this Origo trigger stands for: the range trigger below.
     */
    @Override
    OpeningTrigger openingTrigger() {
        int counter = MediaBrowserCompatItemReceiver.guardCounter;
        // This is counter + 83, since (x|k)·2 − (x^k) equals x + k; the same kind of identity
        // recurs in every bit expression below.
        guardState = (((counter | 0x53) << 1) - (counter ^ 0x53)) % 128;
        RangeBasedOpeningTrigger trigger = getRangeTrigger();
        int next = guardState + 79;
        MediaBrowserCompatItemReceiver.guardCounter = next % 128;
        // From the initial guardCounter 0, guardState is 83 and next is 162, so guardCounter
        // becomes 34 and the even value lets the call return.
        if (next % 2 != 0) {
            throw null;
        }
        return trigger;
    }

    /**
     * Has no parity check of its own, so it only rewrites guardState: first to counter + 39, then
     * to counter + 13, because ~sum + 2·sum is sum − 1 with sum = counter + 14.
     */
    RangeBasedOpeningTrigger getRangeTrigger() {
        int counter = MediaBrowserCompatItemReceiver.guardCounter;
        guardState = ((counter ^ 0x27) + ((counter & 0x27) << 1)) % 128;
        AudioAttributesCompatParcelizer trigger = rangeTrigger;
        int sum = (counter & 0xe) + (counter | 0xe);
        guardState = (~sum + (sum << 1)) % 128;
        return trigger;
    }

    @Override
    public void setEnabled(boolean enabled) {
        int counter = MediaBrowserCompatItemReceiver.guardCounter;
        guardState = ((counter & 0x33) + (counter | 0x33)) % 128;
        // The flag is forwarded before the check, so the nested trigger is updated even when the
        // call then throws.
        rangeTrigger.setEnabled(enabled);
        int next = MediaBrowserCompatItemReceiver.guardCounter + 33;
        guardState = next % 128;
        // guardCounter is not changed here, so this throws exactly when guardCounter is odd; from
        // the 34 left by openingTrigger, next is 67 and the call returns.
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public OrigoOpeningTriggerAction handleScan(OrigoReader reader) {
        int state = guardState;
        int flipped = state ^ 0x49;
        int doubled = (state & 0x49 | flipped) << 1;
        int negated = -flipped;
        // guardCounter becomes guardState + 73: doubled is 2·(state | 0x49), negated is −(state ^
        // 0x49), and (a&b)+(a|b) is just a + b.
        MediaBrowserCompatItemReceiver.guardCounter = ((doubled & negated) + (doubled | negated)) % 128;
        AudioAttributesCompatParcelizer trigger = rangeTrigger;
        Object[] args = new Object[]{trigger, reader.getReader()};
        // The first two keys sum to 3, which selects case 3, the superclass onScanReceived with
        // the unwrapped SDK reader; the identity hash passed as keyC never affects the case.
        OpeningTriggerAction action = (OpeningTriggerAction) AudioAttributesCompatParcelizer.write(args, -47963074,
                47963077, System.identityHashCode(trigger));

        // A NONE action maps to the shared no-opening value; any other action is wrapped.
        if (action.action() == OpeningTriggerAction.OpeningAction.NONE) {
            int counter = MediaBrowserCompatItemReceiver.guardCounter;
            int left = (counter ^ 0x29 | counter & 0x29) << 1;
            int right = -(counter & ~0x29 | ~counter & 0x29);
            // guardState becomes guardCounter + 41.
            guardState = ((left ^ right) + ((right & left) << 1)) % 128;
            OrigoOpeningTriggerAction noAction = OrigoOpeningTriggerAction.noOpening();
            int current = guardState;
            int low = current & 0x49;
            int mixed = current ^ 0x49 | low;
            int next = (low & mixed) + (mixed | low);
            MediaBrowserCompatItemReceiver.guardCounter = next % 128;
            // next is guardState + 73; an odd value throws after noOpening has been obtained.
            if (next % 2 != 0) {
                throw new ArithmeticException();
            }
            return noAction;
        }
        OrigoOpeningTriggerAction openingAction = new OrigoOpeningTriggerAction(action);
        int current = guardState;
        int low = current & 0xf;
        int rest = (current | 0xf) & ~low;
        int shifted = low << 1;
        // next is guardState + 15 (rest is state ^ 0xf, shifted is twice the low bits), and odd
        // values throw.
        int next = (rest ^ shifted) + ((rest & shifted) << 1);
        MediaBrowserCompatItemReceiver.guardCounter = next % 128;
        if (next % 2 != 0) {
            throw new ArithmeticException();
        }
        return openingAction;
    }

    @Override
    public boolean isStarted() {
        int state = guardState;
        // next is guardState + 117; from the initial guardState 1 it is 118, even, so execution
        // continues with guardCounter 118.
        int next = (state ^ 0x75) + ((state & 0x75) << 1);
        MediaBrowserCompatItemReceiver.guardCounter = next % 128;
        int parity = next % 2;
        OpeningTrigger trigger = rangeTrigger;
        if (parity != 0) {
            // On the throwing branch isStarted is still called once before the
            // NullPointerException.
            trigger.isStarted();
            throw null;
        }
        boolean started = trigger.isStarted();
        int counter = MediaBrowserCompatItemReceiver.guardCounter;
        // after is counter + 99; continuing the example, 118 gives 217, so guardState becomes 89,
        // which is odd, and the flag is returned.
        int after = (counter & 0x63) - ~(counter | 0x63) - 1;
        guardState = after % 128;
        if (after % 2 == 0) {
            throw new ArithmeticException();
        }
        return started;
    }

    /**
     * As a non-static inner class it needs an enclosing instance, which the constructor stores in
     * outer. Each SDK callback override packs itself and its arguments into an array for write,
     * and the super$ helpers let that static method reach superclass behaviour.
     */
    public final class AudioAttributesCompatParcelizer extends RangeBasedOpeningTrigger {
        /**
         * Shared by every nested instance; innerCounter starts at 1 and innerState at 0.
         */
        private static int innerCounter = 1;
        private static int innerState;
        private MediaBrowserCompatItemReceiver outer;

        // Dispatches every callback of this trigger; the keys select the callback.
        public static Object write(Object[] args, int keyA, int keyB, int keyC) {
            int notA = ~keyA;
            int notB = ~keyB;
            int notAOrNotB = notA | notB;
            int notC = ~keyC;
            int aOrNotC = keyA | notC;
            // Stays null for the cases that produce no value: 2, 4, 5, 7, 9, 10 and default.
            Object result = null;
            // This always equals keyA + keyB in 32-bit arithmetic: checking all eight bit
            // combinations of the three keys, the weighted terms cancel, so keyC never changes the
            // case. For example isInRange passes 137203295 and −137203287, which sum to 8.
            switch (keyA * 569 + keyB * 569 + (~notAOrNotB | ~(notA | notC) | ~(notB | notC)) * -1136
                    + (~(notA | keyC) | ~(notB | keyC) | ~(aOrNotC | keyB)) * -568
                    + (~(keyB | notC) | ~aOrNotC | ~(keyC | notAOrNotB)) * 568) {
                case 1:
                    {
                        AudioAttributesCompatParcelizer trigger = (AudioAttributesCompatParcelizer) args[0];
                        int counter = innerCounter;
                        int flipped = counter & ~0x61 | ~counter & 0x61;
                        int shifted = (counter & 0x61) << 1;
                        // innerState becomes counter + 97 before the superclass getBleScanner
                        // call.
                        innerState = ((flipped ^ shifted) + ((shifted & flipped) << 1)) % 128;
                        result = trigger.super$getBleScanner();
                        int state = innerState;
                        // −~−x − 1 reduces to −x, so next is innerState + 25, and an even value
                        // throws after the scanner was fetched.
                        int next = ((state ^ 0x19 | state & 0x19) << 1) - ~-(state & ~0x19 | ~state & 0x19) - 1;
                        innerCounter = next % 128;
                        if (next % 2 == 0) {
                            throw null;
                        }
                        break;
                    }
                case 2:
                    {
                        AudioAttributesCompatParcelizer trigger = (AudioAttributesCompatParcelizer) args[0];
                        int counter = innerCounter;
                        // Reached from onReadersInRange. The checks use counter + 23 and then
                        // counter + 119, so both pass exactly when innerCounter is odd; otherwise
                        // readersInRange still runs once before the exception.
                        int next = (counter & 0x17) + (counter | 0x17);
                        innerState = next % 128;
                        if (next % 2 != 0) {
                            trigger.outer.readersInRange();
                            throw null;
                        }
                        trigger.outer.readersInRange();
                        int current = innerCounter;
                        int low = current & 0x77;
                        int high = current | 0x77;
                        int after = (low ^ high) + ((high & low) << 1);
                        innerState = after % 128;
                        if (after % 2 != 0) {
                            throw null;
                        }
                        break;
                    }
                case 3:
                    {
                        AudioAttributesCompatParcelizer trigger = (AudioAttributesCompatParcelizer) args[0];
                        Reader reader = (Reader) args[1];
                        // Reached from the outer handleScan. This throws when innerCounter is
                        // even, after the superclass call has run; from the initial 1, next is 72
                        // and the result is returned.
                        int next = innerCounter + 71;
                        innerState = next % 128;
                        if (next % 2 != 0) {
                            trigger.super$onScanReceived(reader);
                            throw null;
                        }
                        result = trigger.super$onScanReceived(reader);
                        break;
                    }
                case 4:
                    {
                        AudioAttributesCompatParcelizer trigger = (AudioAttributesCompatParcelizer) args[0];
                        int counter = innerCounter;
                        int flipped = counter & ~0x3d | ~counter & 0x3d;
                        int shifted = (counter & 0x3d) << 1;
                        // next is counter + 61; both branches run the static onTriggerDestroyed
                        // before the superclass onDestroy, and only an odd value throws
                        // afterwards.
                        int next = (flipped ^ shifted) + ((shifted & flipped) << 1);
                        innerState = next % 128;
                        if (next % 2 != 0) {
                            OrigoOpeningTrigger.onTriggerDestroyed();
                            trigger.super$onDestroy();
                            throw new ArithmeticException();
                        }
                        OrigoOpeningTrigger.onTriggerDestroyed();
                        trigger.super$onDestroy();
                        break;
                    }
                case 5:
                    {
                        AudioAttributesCompatParcelizer trigger = (AudioAttributesCompatParcelizer) args[0];
                        int counter = innerCounter;
                        // innerState becomes counter + 27 before the superclass onCreate.
                        innerState = (((counter | 0x1c) << 1) - (counter ^ 0x1c) - 1) % 128;
                        trigger.super$onCreate();
                        // This check uses OrigoOpeningTrigger's counters rather than this class's,
                        // and it can throw after onCreate has already run.
                        int next = OrigoOpeningTrigger.triggerCounter + 23;
                        OrigoOpeningTrigger.triggerState = next % 128;
                        if (next % 2 != 0) {
                            throw new ArithmeticException();
                        }
                        int current = innerCounter;
                        // innerState then becomes counter + 57.
                        innerState = ((current & 0x3a) + (current | 0x3a) - 1) % 128;
                        break;
                    }
                case 6:
                    {
                        Object[] wrapped = new Object[1];
                        AudioAttributesCompatParcelizer trigger = (AudioAttributesCompatParcelizer) args[0];
                        Reader reader = (Reader) args[1];
                        // Reached from onScanReceived: wraps the SDK reader, lets the outer
                        // handleScan decide, and converts the Origo action back through a
                        // one-element argument array.
                        wrapped[0] = trigger.outer.handleScan(new OrigoReader(reader));
                        result = (OpeningTriggerAction) OrigoOpeningTriggerAction.toOpeningTriggerAction(wrapped);
                        int state = innerState;
                        // innerCounter becomes innerState + 1; an even value throws after
                        // handleScan has run.
                        int next = (state ^ 1) + ((state & 1) << 1);
                        innerCounter = next % 128;
                        if (next % 2 == 0) {
                            throw null;
                        }
                        break;
                    }
                case 7:
                    {
                        AudioAttributesCompatParcelizer trigger = (AudioAttributesCompatParcelizer) args[0];
                        int counter = innerCounter;
                        int low = counter & 0x5f;
                        int mixed = counter ^ 0x5f | low;
                        // innerState is counter + 95 before the outer noReadersInRange and counter
                        // + 117 after it; this case adds no parity check of its own.
                        innerState = ((low ^ mixed) + ((mixed & low) << 1)) % 128;
                        trigger.outer.noReadersInRange();
                        int current = innerCounter;
                        int flipped = current & ~0x75 | ~current & 0x75;
                        int shifted = (current & 0x75) << 1;
                        innerState = (((flipped | shifted) << 1) - (shifted ^ flipped)) % 128;
                        break;
                    }
                case 8:
                    {
                        AudioAttributesCompatParcelizer trigger = (AudioAttributesCompatParcelizer) args[0];
                        Reader reader = (Reader) args[1];
                        int counter = innerCounter;
                        int low = counter & 0x51;
                        int mixed = counter ^ 0x51 | low;
                        // Reached from isInRange. The reader is not consulted: the case sets the
                        // outer guardState to guardCounter + 13 and returns TRUE. With checks on
                        // counter + 81 and counter + 99, it returns only when innerCounter is odd.
                        int next = (low ^ mixed) + ((mixed & low) << 1);
                        innerState = next % 128;
                        if (next % 2 != 0) {
                            MediaBrowserCompatItemReceiver.guardState = (MediaBrowserCompatItemReceiver.guardCounter
                                    + 13) % 128;
                            throw null;
                        }
                        MediaBrowserCompatItemReceiver.guardState = (MediaBrowserCompatItemReceiver.guardCounter
                                + 13) % 128;
                        boolean inRange = Boolean.TRUE;
                        int after = innerCounter + 99;
                        innerState = after % 128;
                        if (after % 2 != 0) {
                            throw null;
                        }
                        result = inRange;
                        break;
                    }
                case 9:
                    {
                        AudioAttributesCompatParcelizer trigger = (AudioAttributesCompatParcelizer) args[0];
                        int counter = innerCounter;
                        int low = counter & 0x19;
                        int rest = (counter | 0x19) & ~low;
                        int shifted = low << 1;
                        // next is counter + 25, so the normal path needs an odd innerCounter; both
                        // branches set triggerState and call the superclass onStop, and only the
                        // other branch then throws.
                        int next = (rest ^ shifted) + ((rest & shifted) << 1);
                        innerState = next % 128;
                        if (next % 2 == 0) {
                            int outerCounter = OrigoOpeningTrigger.triggerCounter;
                            int outerLow = outerCounter & 0x17;
                            int outerHigh = outerCounter | 0x17;
                            // Sets triggerState to (OrigoOpeningTrigger.triggerCounter + 23) %
                            // 128.
                            OrigoOpeningTrigger.triggerState = ((outerLow & outerHigh) + (outerHigh | outerLow)) % 128;
                            trigger.super$onStop();
                            int state = innerState;
                            int stateLow = state & 0x79;
                            // innerCounter becomes innerState + 121.
                            innerCounter = (((state ^ 0x79 | stateLow) << 1) - ((state | 0x79) & ~stateLow)) % 128;
                            break;
                        }
                        int outerCounter = OrigoOpeningTrigger.triggerCounter;
                        int outerLow = outerCounter & 0x17;
                        int outerHigh = outerCounter | 0x17;
                        OrigoOpeningTrigger.triggerState = ((outerLow & outerHigh) + (outerHigh | outerLow)) % 128;
                        trigger.super$onStop();
                        throw null;
                    }
                case 10:
                    {
                        AudioAttributesCompatParcelizer trigger = (AudioAttributesCompatParcelizer) args[0];
                        String name = (String) args[1];
                        OpeningStatus openingStatus = (OpeningStatus) args[2];
                        OpeningType openingType = (OpeningType) args[3];
                        int state = innerState;
                        int low = state & 0x3f;
                        int rest = (state | 0x3f) & ~low;
                        int shifted = low << 1;
                        // innerCounter becomes innerState + 63, with rest being state ^ 0x3f and
                        // shifted twice the shared bits.
                        innerCounter = (((rest | shifted) << 1) - (rest ^ shifted)) % 128;
                        // SDK status and type are converted to their Origo forms before reaching
                        // the outer handler; this case has no parity check.
                        trigger.outer.sessionFinished(name, OrigoOpeningStatus.openingStatus(openingStatus),
                                OrigoOpeningType.openingType(openingType));
                        innerState = (innerCounter + 115) % 128;
                        break;
                    }
                default:
                    {
                        AudioAttributesCompatParcelizer trigger = (AudioAttributesCompatParcelizer) args[0];
                        int state = innerState;
                        int low = state & 0x5b;
                        int mixed = state ^ 0x5b | low;
                        // Reached from onStart, whose keys sum to 0, and from any unmatched sum.
                        // innerCounter becomes innerState + 91. The superclass onStart runs before
                        // the outer triggerStarted in both branches, and an even value then
                        // throws.
                        int next = ((low | mixed) << 1) - (mixed ^ low);
                        innerCounter = next % 128;
                        if (next % 2 == 0) {
                            trigger.super$onStart();
                            trigger.outer.triggerStarted();
                            throw new ArithmeticException();
                        }
                        trigger.super$onStart();
                        trigger.outer.triggerStarted();
                        break;
                    }
            }
            return result;
        }

        AudioAttributesCompatParcelizer() {
            // Passes 10000L and the proximity type to the SDK range trigger.
            super(10000L, OpeningType.PROXIMITY);
            this.outer = MediaBrowserCompatItemReceiver.this;
        }

        @Override
        public final boolean isInRange(Reader reader) {
            // Keys sum to 8, selecting case 8; the cast unboxes the TRUE that case returns.
            return (Boolean) write(new Object[]{this, reader},
                    137203295, -137203287,
                    System.identityHashCode(this));
        }

        @Override
        public final OpeningTriggerAction onScanReceived(Reader reader) {
            // Keys sum to 6, selecting case 6, which goes through the outer handleScan.
            return (OpeningTriggerAction) write(new Object[]{this, reader},
                    260944661, -260944655,
                    System.identityHashCode(this));
        }

        @Override
        public final void onSessionFinished(String name, OpeningStatus openingStatus, OpeningType openingType) {
            // Keys sum to 10, selecting case 10.
            write(new Object[]{this, name, openingStatus, openingType},
                    -550452011, 550452021,
                    System.identityHashCode(this));
        }

        @Override
        public final void onReadersInRange() {
            // Keys sum to 2, selecting case 2.
            write(new Object[]{this},
                    -1394951841, 1394951843,
                    System.identityHashCode(this));
        }

        @Override
        public final void onNoReadersInRange() {
            // Keys sum to 7, selecting case 7.
            write(new Object[]{this},
                    961034970, -961034963,
                    System.identityHashCode(this));
        }

        @Override
        public final void onDestroy() {
            // Keys sum to 4, selecting case 4.
            write(new Object[]{this},
                    -1937716434, 1937716438,
                    System.identityHashCode(this));
        }

        @Override
        public final void onStop() {
            // Keys sum to 9, selecting case 9.
            write(new Object[]{this},
                    -2004560207, 2004560216,
                    System.identityHashCode(this));
        }

        @Override
        public final void onStart() {
            // Keys sum to 0, which falls through to the default case.
            write(new Object[]{this},
                    -381123402, 381123402,
                    System.identityHashCode(this));
        }

        @Override
        public final void onCreate() {
            // Keys sum to 5, selecting case 5.
            write(new Object[]{this},
                    -1674921990, 1674921995,
                    System.identityHashCode(this));
        }

        /**
         * Each super$ helper exposes one superclass method to the static dispatcher, which cannot
         * use super itself.
         */
        private BleScanner super$getBleScanner() {
            return super.getBleScanner();
        }

        private OpeningTriggerAction super$onScanReceived(Reader reader) {
            return super.onScanReceived(reader);
        }

        private void super$onDestroy() {
            super.onDestroy();
        }

        private void super$onCreate() {
            super.onCreate();
        }

        private void super$onStop() {
            super.onStop();
        }

        private void super$onStart() {
            super.onStart();
        }
    }
}
