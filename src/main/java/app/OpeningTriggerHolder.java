/*
 * Supplies an OpeningTrigger for BLE scanning. Each holder owns one OpeningTriggerDelegate, and
 * that delegate routes all eight of its callbacks into one static dispatch method, which picks a
 * case from two constant keys. The cases run base-class lifecycle methods and the holder's state
 * methods, and a scan asks createOpeningAction for the action to return. Most methods also rewrite
 * the static pairs counter/slot and dispatchCounter/dispatchSlot as sums modulo 128 and throw when
 * a parity test fails. These values are shared by all instances, so the order of calls decides
 * which later checks pass.
 */
package app;

import com.assaabloy.lorvotor.api.ble.BleScanner;
import com.assaabloy.lorvotor.api.ble.OpeningStatus;
import com.assaabloy.lorvotor.api.ble.OpeningTrigger;
import com.assaabloy.lorvotor.api.ble.OpeningTriggerAction;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningTriggerAction;
import com.selbevia.origo.api.ble.OrigoReader;
import com.selbevia.origo.api.ble.OrigoOpeningType;

public abstract class OpeningTriggerHolder {
    /**
     * Created with the holder and bound to it by its constructor; getOpeningTrigger returns this
     * same instance on every call.
     */
    private final OpeningTriggerDelegate delegate = new OpeningTriggerDelegate();
    // Parity counters updated on each call; an unexpected parity throws.
    public static int counter;
    public static int slot = 1;

    public OpeningTrigger getOpeningTrigger() {
        int seed = slot;
        // With the initial slot 1, step is 4 and passes; any even slot makes step odd and throws
        // before the delegate is read.
        int step = seed + 3;
        counter = step % 128;
        if (step % 2 != 0) {
            throw new ArithmeticException();
        }
        OpeningTriggerDelegate trigger = this.delegate;
        // mixed reduces to seed + 116 and next to mixed - 1, so seed 1 gives 116, which is even,
        // and the trigger is returned.
        int mixed = ((seed | 0x74) << 1) - (seed ^ 0x74);
        int next = ~mixed + (mixed << 1);
        counter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return trigger;
    }

    public final void checkState() {
        // Throws when a value mixed from the identity hash reaches a fixed threshold.
        int hash = System.identityHashCode(this);
        int inverted = ~hash;
        int t1 = inverted ^ 0xc0970294;
        int t2 = 0xc0970294 & inverted;
        int t3 = ~(t2 ^ t1 | t2 & t1);
        int t4 = hash ^ 0xf0a97d01;
        int t5 = hash & 0xf0a97d01;
        int t6 = ~(t4 ^ t5 | t4 & t5);
        int t7 = (t3 ^ t6 | t3 & t6) * 210;
        int t8 = t7 ^ 0x3891813b;
        int t9 = (t7 & 0x3891813b | t8) << 1;
        int t10 = -t8;
        int t11 = (t9 & t10) + (t9 | t10);
        int t12 = inverted & 0xf0a97d01 | 0xf0a97d01 ^ inverted;
        int t13 = t12 & 0x3f68fd6b;
        int t14 = (t12 | 0x3f68fd6b) & ~t13;
        int t15 = t14 ^ t13 | t14 & t13;
        int t16 = ~t15;
        int t17 = (t15 | t16) & t16;
        int t18 = inverted & 0xcfd782fe | 0x30287d01 & hash;
        int t19 = hash & 0xcfd782fe;
        int t20 = ~(t19 ^ t18 | t19 & t18);
        int t21 = ~t20 & t17 | ~t17 & t20;
        int t22 = t20 & t17;
        int t23 = (t22 ^ t21 | t22 & t21) * 210;
        int t24 = t11 & t23;
        // Every intermediate value comes only from the identity hash and constants, so for a given
        // holder this check either throws on every call or on none.
        if (1710311495 <= t24 - ~(t23 ^ t11 | t24) - 1) {
            throw null;
        }
    }

    public void bumpCallCounter() {
        int current = counter;
        // (current & 0x6f) + (current | 0x6f) equals current + 111, so a counter of 4 gives slot
        // 115.
        slot = ((current & 0x6f) + (current | 0x6f)) % 128;
    }

    public void setTriggerEnabled(boolean enabled) {
        // With slot 1, step is 46 and no exception follows; setEnabled runs on both paths, so an
        // odd step still changes the delegate before NullPointerException is thrown.
        int step = slot + 45;
        counter = step % 128;
        if (step % 2 != 0) {
            delegate.setEnabled(enabled);
            throw null;
        }
        delegate.setEnabled(enabled);
    }

    public OrigoOpeningTriggerAction createOpeningAction(OrigoReader reader) {
        // This version ignores the reader and wraps OpeningTriggerAction.noOpening(); the scan
        // case unwraps the action field and returns it from onScanReceived.
        OrigoOpeningTriggerAction action = new OrigoOpeningTriggerAction(OpeningTriggerAction.noOpening());
        slot = (counter + 89) % 128;
        return action;
    }

    public void notifySessionFinished(String text, OrigoOpeningStatus status, OrigoOpeningType type) {
        counter = (slot + 71) % 128;
    }

    public void resetState() {
        int current = counter;
        int both = current & 0x4d;
        int either = (current | 0x4d) & ~both;
        int carry = both << 1;
        // either is current ^ 0x4d and carry the doubled common bits, so sum is current + 77;
        // counter 4 gives 81 and returns normally, while any odd counter throws.
        int sum = ((either | carry) << 1) - (either ^ carry);
        slot = sum % 128;
        if (sum % 2 == 0) {
            throw new ArithmeticException();
        }
    }

    public void updateState() {
        int current = counter;
        int xor = current & ~0x35 | ~current & 0x35;
        int carry = (current & 0x35) << 1;
        slot = ((xor ^ carry) + ((carry & xor) << 1)) % 128;
    }

    public static void syncState() {
        int current = counter;
        int both = current & 0x71;
        int either = current | 0x71;
        // sum reduces to current + 113, so counter 1 gives 114, which is even and throws; being
        // static, the onStop case calls it without a holder.
        int sum = ((both | either) << 1) - (either ^ both);
        slot = sum % 128;
        if (sum % 2 == 0) {
            throw new ArithmeticException();
        }
    }

    public boolean isTriggerStarted() {
        int seed = slot;
        // Moves counter to slot + 103 before the query and slot to counter + 55 after it, so even
        // this read changes both statics.
        counter = ((seed & 0x67) + (seed | 0x67)) % 128;
        boolean started = delegate.isStarted();
        int current = counter;
        slot = ((current & 0x37) + (current | 0x37)) % 128;
        return started;
    }

    final class OpeningTriggerDelegate extends OpeningTrigger {
        /**
         * Shared by all delegates; with the starting values 1 and 0, the create, scan, stop,
         * destroy, session and readers-in-range cases each take their non-throwing branch.
         */
        private static int dispatchCounter = 1;
        private static int dispatchSlot;
        /**
         * Needed because dispatch is static and has no enclosing holder to call updateState and
         * the other holder methods on.
         */
        private OpeningTriggerHolder holder;

        @Override
        public final OpeningTriggerAction onScanReceived(Reader reader) {
            // Keys sum to 8, the case that sets result to the action.
            return (OpeningTriggerAction) dispatch(new Object[]{this, reader}, -1589649127, 1589649135,
                    System.identityHashCode(this));
        }

        @Override
        public final void onCreate() {
            // Keys sum to 0, which no case label matches, so the default branch runs.
            dispatch(new Object[]{this}, 482510334, -482510334, System.identityHashCode(this));
        }

        @Override
        public final void onSessionFinished(String text, OpeningStatus openingStatus, OpeningType openingType) {
            // Keys sum to 5, the case that converts status and type.
            dispatch(new Object[]{this, text, openingStatus, openingType}, -1270651540, 1270651545,
                    System.identityHashCode(this));
        }

        @Override
        public final void onReadersInRange() {
            // Keys sum to 1, running holder.updateState().
            dispatch(new Object[]{this}, -1424706711, 1424706712, System.identityHashCode(this));
        }

        @Override
        public final void onNoReadersInRange() {
            // Keys sum to 2, running holder.resetState().
            dispatch(new Object[]{this}, -1975130457, 1975130459, System.identityHashCode(this));
        }

        @Override
        public final void onDestroy() {
            // Keys sum to 4, running the base onDestroy.
            dispatch(new Object[]{this}, -1263026167, 1263026171, System.identityHashCode(this));
        }

        @Override
        public final void onStop() {
            // Keys sum to 3, running syncState, then the base onStop.
            dispatch(new Object[]{this}, -1763940886, 1763940889, System.identityHashCode(this));
        }

        @Override
        public final void onStart() {
            // Keys sum to 7, running the base onStart, then bumpCallCounter.
            dispatch(new Object[]{this}, -290605748, 290605755, System.identityHashCode(this));
        }

        OpeningTriggerDelegate() {
            this.holder = OpeningTriggerHolder.this;
        }

        // Routes each callback to its handler by a code derived from the two keys and the identity hash.
        private static Object dispatch(Object[] args, int first, int second, int hash) {
            int notSecond = ~second;
            int mask = ~(notSecond | hash);
            Object result = null;
            // The selector reduces to first + second: (hash & second) | (second & ~first) and
            // first & second & ~hash together make up second, so the hash terms cancel and never
            // change the case.
            switch (first * -244 + second * 246 + (~(~hash | notSecond) | ~(notSecond | first)) * -245 + mask * -245
                    + (first | mask) * 245) {
                case 1: {
                    OpeningTriggerDelegate delegate = (OpeningTriggerDelegate) args[0];
                    int slotValue = dispatchSlot;
                    int xor = slotValue & ~0x59 | ~slotValue & 0x59;
                    int carry = (slotValue & 0x59) << 1;
                    // sum is dispatchSlot + 89; slot 0 gives 89, which is odd, so updateState runs
                    // and dispatchCounter becomes dispatchSlot + 47.
                    int sum = (xor & carry) + (carry | xor);
                    dispatchCounter = sum % 128;
                    if (sum % 2 == 0) {
                        delegate.holder.updateState();
                        throw null;
                    }
                    delegate.holder.updateState();
                    int slotAfter = dispatchSlot;
                    dispatchCounter = (((slotAfter | 0x2f) << 1) - (slotAfter ^ 0x2f)) % 128;
                    break;
                }
                case 2: {
                    OpeningTriggerDelegate delegate = (OpeningTriggerDelegate) args[0];
                    int slotValue = dispatchSlot;
                    int both = slotValue & 0x29;
                    // dispatchCounter becomes dispatchSlot + 41 before resetState, which may throw
                    // first; the later check uses dispatchSlot + 119.
                    dispatchCounter = (((slotValue | 0x29) & ~both) + (both << 1)) % 128;
                    delegate.holder.resetState();
                    int step = dispatchSlot + 119;
                    dispatchCounter = step % 128;
                    if (step % 2 == 0) {
                        throw new ArithmeticException();
                    }
                    break;
                }
                case 3: {
                    OpeningTriggerDelegate delegate = (OpeningTriggerDelegate) args[0];
                    int slotValue = dispatchSlot;
                    int xor = slotValue & ~0x5b | ~slotValue & 0x5b;
                    int carry = (slotValue & 0x5b) << 1;
                    // sum is dispatchSlot + 91; syncState and the base onStop run on both paths,
                    // and only an odd sum sets dispatchSlot to dispatchCounter + 103.
                    int sum = (xor & carry) + (carry | xor);
                    dispatchCounter = sum % 128;
                    if (sum % 2 == 0) {
                        OpeningTriggerHolder holder = delegate.holder;
                        OpeningTriggerHolder.syncState();
                        delegate.superOnStop();
                        throw new ArithmeticException();
                    }
                    OpeningTriggerHolder holder = delegate.holder;
                    OpeningTriggerHolder.syncState();
                    delegate.superOnStop();
                    int counterValue = dispatchCounter;
                    dispatchSlot = ((counterValue ^ 0x67) + ((counterValue & 0x67) << 1)) % 128;
                    break;
                }
                case 4: {
                    OpeningTriggerDelegate delegate = (OpeningTriggerDelegate) args[0];
                    // Both branches set the holder's counter to its slot + 23 and run the base
                    // onDestroy; slot 0 gives 37, which is odd and returns normally.
                    int step = dispatchSlot + 37;
                    dispatchCounter = step % 128;
                    if (step % 2 != 0) {
                        OpeningTriggerHolder holder = delegate.holder;
                        int seed = OpeningTriggerHolder.slot;
                        int both = seed & 0x17;
                        OpeningTriggerHolder.counter = (both - ~(seed ^ 0x17 | both) - 1) % 128;
                        delegate.superOnDestroy();
                        break;
                    }
                    OpeningTriggerHolder holder = delegate.holder;
                    int seed = OpeningTriggerHolder.slot;
                    int both = seed & 0x17;
                    OpeningTriggerHolder.counter = (both - ~(seed ^ 0x17 | both) - 1) % 128;
                    delegate.superOnDestroy();
                    throw null;
                }
                case 5: {
                    OpeningTriggerDelegate delegate = (OpeningTriggerDelegate) args[0];
                    String text = (String) args[1];
                    OpeningStatus status = (OpeningStatus) args[2];
                    OpeningType type = (OpeningType) args[3];
                    int counterValue = dispatchCounter;
                    int either = counterValue | 0x57;
                    int doubled = either << 1;
                    int negated = -(~(counterValue & 0x57) & either);
                    // doubled plus negated is dispatchCounter + 87; counter 1 gives 88, which is
                    // even, so the holder is notified and dispatchCounter becomes dispatchSlot +
                    // 21.
                    int sum = ((doubled | negated) << 1) - (negated ^ doubled);
                    dispatchSlot = sum % 128;
                    if (sum % 2 != 0) {
                        delegate.holder.notifySessionFinished(text, OrigoOpeningStatus.openingStatus(status),
                                OrigoOpeningType.openingType(type));
                        throw null;
                    }
                    delegate.holder.notifySessionFinished(text, OrigoOpeningStatus.openingStatus(status),
                            OrigoOpeningType.openingType(type));
                    int slotValue = dispatchSlot;
                    int both = slotValue & 0x15;
                    dispatchCounter = (both - ~(slotValue ^ 0x15 | both) - 1) % 128;
                    break;
                }
                case 6: {
                    OpeningTrigger trigger = (OpeningTriggerDelegate) args[0];
                    int counterValue = dispatchCounter;
                    // step is dispatchCounter + 125; the scanner is fetched first and returned
                    // only when step is even, as with counter 1 giving 126.
                    int step = -2 - ~((counterValue ^ 0x7e) + ((counterValue & 0x7e) << 1));
                    dispatchSlot = step % 128;
                    BleScanner bleScanner = ((OpeningTriggerDelegate) trigger).superGetBleScanner();
                    if (step % 2 != 0) {
                        throw new ArithmeticException();
                    }
                    result = bleScanner;
                    break;
                }
                case 7: {
                    OpeningTriggerDelegate delegate = (OpeningTriggerDelegate) args[0];
                    // No parity check here: dispatchSlot becomes dispatchCounter + 101, and
                    // dispatchCounter ends as dispatchSlot + 13.
                    dispatchSlot = (dispatchCounter + 101) % 128;
                    delegate.superOnStart();
                    delegate.holder.bumpCallCounter();
                    int slotValue = dispatchSlot;
                    int xor = slotValue ^ 0xd;
                    dispatchCounter = (((slotValue & 0xd | xor) << 1) - xor) % 128;
                    break;
                }
                // Builds the action through the holder and returns its action
                // field. Throws when dispatchSlot + 119 is even.
                case 8: {
                    Object[] boxed = new Object[1];
                    OpeningTriggerDelegate delegate = (OpeningTriggerDelegate) args[0];
                    Reader reader = (Reader) args[1];
                    boxed[0] = delegate.holder.createOpeningAction(new OrigoReader(reader));
                    result = ((OrigoOpeningTriggerAction) boxed[0]).action;
                    int remainder = 96 % 128;
                    int parity = 96 % 2;
                    OpeningTriggerAction action = (OpeningTriggerAction) result;
                    int slotValue = dispatchSlot;
                    int both = slotValue & 0x77;
                    int either = slotValue | 0x77;
                    // sum rebuilds dispatchSlot + 119; slot 0 gives 119, which is odd, so the
                    // action is returned.
                    int sum = (both ^ either) + ((either & both) << 1);
                    dispatchCounter = sum % 128;
                    if (sum % 2 == 0) {
                        throw new ArithmeticException();
                    }
                    break;
                }
                default: {
                    OpeningTriggerDelegate delegate = (OpeningTriggerDelegate) args[0];
                    int counterValue = dispatchCounter;
                    // sum is dispatchCounter + 51; counter 1 gives 52, which is even, so the base
                    // onCreate and checkState run and dispatchCounter becomes dispatchSlot + 67.
                    int sum = (counterValue & 0x33) + (counterValue | 0x33);
                    dispatchSlot = sum % 128;
                    if (sum % 2 != 0) {
                        delegate.superOnCreate();
                        delegate.holder.checkState();
                        throw new ArithmeticException();
                    }
                    delegate.superOnCreate();
                    delegate.holder.checkState();
                    int slotValue = dispatchSlot;
                    dispatchCounter = ((slotValue ^ 0x43) + ((slotValue & 0x43) << 1)) % 128;
                    break;
                }
            }
            return result;
        }

        /**
         * These helpers exist because static dispatch cannot use super; each runs the
         * OpeningTrigger implementation for this delegate.
         */
        private void superOnStop() {
            super.onStop();
        }

        private void superOnDestroy() {
            super.onDestroy();
        }

        private BleScanner superGetBleScanner() {
            return super.getBleScanner();
        }

        private void superOnStart() {
            super.onStart();
        }

        private void superOnCreate() {
            super.onCreate();
        }
    }
}
