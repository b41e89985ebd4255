/*
 * Adapts a seamless BLE opening trigger from one SDK to the OpeningTriggerBase API used with the
 * Origo types. BleOpeningTrigger holds a TriggerCallbacks object, a SeamlessOpeningTrigger
 * subclass. Every SDK callback on that object is routed through TriggerCallbacks.dispatch, which
 * runs the superclass behaviour and calls the matching hook on the owning BleOpeningTrigger.
 * handleScan goes back through dispatch to the superclass onScanReceived and converts the returned
 * action into an OrigoOpeningTriggerAction. Both classes keep static int fields that methods
 * rewrite modulo 128, and on several paths the parity of the new value decides between returning
 * and throwing.
 */
package o;

import com.assaabloy.lorvotor.api.ble.OpeningStatus;
import com.assaabloy.lorvotor.api.ble.OpeningTrigger;
import com.assaabloy.lorvotor.api.ble.OpeningTriggerAction;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.RangeBasedOpeningTrigger;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.lorvotor.api.ble.SeamlessOpeningTrigger;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningTriggerAction;
import com.selbevia.origo.api.ble.OrigoOpeningType;

public final class BleOpeningTrigger extends OpeningTriggerBase {
    /**
     * Static, so every instance shares these two fields. Each is rewritten as some offset of the
     * other modulo 128, and several methods throw when the value they just computed has the wrong
     * parity.
     */
    private static int state;
    private static int counter = 1;
    private final TriggerCallbacks callbacks;

    // Selector 1 returns the wrapped seamless trigger; any other selector resolves it through selector 1.
    private static Object invoke(Object[] objArr, int i, int i1, int i2) {
        // The bitwise sum in the condition reduces to i + i1 for any i2, so the identity hash
        // never affects the choice. For example, -471021467 + 471021468 = 1 takes the else branch,
        // and rangeBasedTrigger's 1477683755 - 1477683755 = 0 takes the first branch.
        int i3 = ~i;
        int i4 = ~i1;
        int i5 = ~i2 | i3;
        SeamlessOpeningTrigger trigger;
        if (i * 483 + i1 * 242 + (~(i3 | i4) | ~i5) * -241 + (i | i1) * -482 + (~(i | i4) | ~(i1 | i5)) * 241 != 1) {
            Object[] objArr1 = new Object[1];
            // The receiver is put into a fresh one-element array so that the nested call with
            // selector 1 sees only that object.
            BleOpeningTrigger primary = (BleOpeningTrigger) (objArr1[0] = (BleOpeningTrigger) objArr[0]);
            int i6 = state;
            counter = ((i6 & 0x3c) + (i6 | 0x3c) - 1) % 128;
            trigger = (SeamlessOpeningTrigger) invoke(objArr1, -471021467, 471021468, System.identityHashCode(primary));
            state = (counter + 43) % 128;
        } else {
            BleOpeningTrigger primary = (BleOpeningTrigger) objArr[0];
            int current = counter;
            int i6 = current + 50;
            // ~i6 + 2*i6 equals i6 - 1, so state becomes counter + 49. If counter is odd the value
            // is even and execution continues; otherwise an ArithmeticException is thrown.
            int i7 = ~i6 + (i6 << 1);
            state = i7 % 128;
            trigger = primary.callbacks;
            if (i7 % 2 != 0) {
                throw new ArithmeticException();
            }
            // i11 works out to counter + 119 (twice the OR minus the XOR gives the sum). With
            // counter = 1 this gives 120, which is even, so the callbacks object is returned.
            int i8 = current ^ 0x77;
            int i9 = (current & 0x77 | i8) << 1;
            int i10 = -i8;
            int i11 = (i9 & i10) + (i9 | i10);
            state = i11 % 128;
            if (i11 % 2 != 0) {
                throw null;
            }
        }
        return trigger;
    }

    @Override // o.OpeningTriggerBase
    final OpeningTrigger openingTrigger() {
        // state = counter + 65 is set before delegating, but invoke overwrites state before it is
        // read again below.
        state = (counter + 65) % 128;
        SeamlessOpeningTrigger trigger = (SeamlessOpeningTrigger) invoke(new Object[]{this}, -471021467, 471021468, System.identityHashCode(this));
        int i = state;
        // i1 equals state + 45. Tracing counter = 1 through invoke leaves state = 120, so i1 =
        // 165: it is odd, counter becomes 37 and the trigger is returned. An even value throws
        // instead.
        int i1 = ((i ^ 0x2d | i & 0x2d) << 1) - (i & ~0x2d | ~i & 0x2d);
        counter = i1 % 128;
        if (i1 % 2 == 0) {
            throw new ArithmeticException();
        }
        return trigger;
    }

    /**
     * The new TriggerCallbacks captures this instance as its outer, so its callbacks reach this
     * object's hooks.
     */
    public BleOpeningTrigger() {
        this.callbacks = new TriggerCallbacks();
    }

    @Override // o.OpeningTriggerBase
    public final void setEnabled(boolean z) {
        // i2 is i ^ 0x13 and i3 is twice i & 0x13, so i4 = i2 + i3 = state + 19.
        int i = state;
        int i1 = i & 0x13;
        int i2 = (i | 0x13) & ~i1;
        int i3 = i1 << 1;
        int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
        counter = i4 % 128;
        // The flag is passed to the callbacks on both branches, so it is applied even when the
        // even branch then throws.
        if (i4 % 2 == 0) {
            this.callbacks.setEnabled(z);
            throw null;
        }
        this.callbacks.setEnabled(z);
    }

    /**
     * The argument must really be a TriggerCallbacks, or the cast throws ClassCastException. Its
     * outer stays the instance that created it, not this one, so callbacks reach that other
     * instance.
     */
    BleOpeningTrigger(SeamlessOpeningTrigger seamlessOpeningTrigger) {
        this.callbacks = (TriggerCallbacks) seamlessOpeningTrigger;
    }

    @Override // o.OpeningTriggerBase
    public final OrigoOpeningTriggerAction handleScan(ReaderWrapper readerWrapper) {
        int current = counter;
        // state = counter + 11, because the XOR plus twice the AND equals the sum.
        state = ((current & ~0xb | ~current & 0xb) + ((current & 0xb) << 1)) % 128;
        Object[] objArr = new Object[2];
        TriggerCallbacks triggerCallbacks = (TriggerCallbacks) (objArr[0] = this.callbacks);
        objArr[1] = readerWrapper.getReader();
        // i + i1 = 6 selects dispatch case 6, which calls the superclass onScanReceived on the raw
        // Reader. Case 5 would call this handleScan again and recurse without end.
        OpeningTriggerAction openingTriggerAction = (OpeningTriggerAction) TriggerCallbacks.dispatch(objArr, -1192624562, 1192624568, System.identityHashCode(triggerCallbacks));
        // A NONE action is not wrapped; the factory result from createTranslationAppearAnimator is
        // returned instead.
        if (openingTriggerAction.action() == OpeningTriggerAction.OpeningAction.NONE) {
            int current1 = counter;
            // (c & 3) + (c | 3) equals c + 3.
            state = ((current1 & 3) + (current1 | 3)) % 128;
            OrigoOpeningTriggerAction origoOpeningTriggerAction = OrigoOpeningTriggerAction.createTranslationAppearAnimator();
            int i = state;
            int i1 = i & 0x45;
            // counter = state + 69. This path has no parity check, so it always returns.
            counter = (((i ^ 0x45 | i1) << 1) - ((i | 0x45) & ~i1)) % 128;
            return origoOpeningTriggerAction;
        }
        OrigoOpeningTriggerAction origoOpeningTriggerAction = new OrigoOpeningTriggerAction(openingTriggerAction);
        int current1 = counter;
        // The inner term is counter + 10, and -2 - ~x equals x - 1, so state = counter + 9. An odd
        // result throws.
        int i = -2 - ~(((current1 | 0xa) << 1) - (current1 ^ 0xa));
        state = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return origoOpeningTriggerAction;
    }

    @Override // o.OpeningTriggerBase
    public final boolean isStarted() {
        int i = state;
        // counter = state + 17.
        counter = (((i | 0x11) << 1) - (i ^ 0x11)) % 128;
        boolean isStarted = this.callbacks.isStarted();
        int current = counter;
        // i4 equals counter + 11. An odd value throws after isStarted has already been read from
        // the callbacks.
        int i1 = current & 0xb;
        int i2 = (current ^ 0xb | i1) << 1;
        int i3 = -((current | 0xb) & ~i1);
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        state = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return isStarted;
    }

    @Override // o.OpeningTriggerBase
    final RangeBasedOpeningTrigger rangeBasedTrigger() {
        // Selector 0 takes invoke's first branch, which fetches the callbacks through selector 1.
        // So this returns the same object as openingTrigger, cast to RangeBasedOpeningTrigger.
        return (RangeBasedOpeningTrigger) invoke(new Object[]{this}, 1477683755, -1477683755, System.identityHashCode(this));
    }

    /**
     * Each SDK override packs its arguments into an array and calls the static dispatch. The
     * private super* helpers give that static method a way to reach the superclass implementations
     * of the callbacks.
     */
    final class TriggerCallbacks extends SeamlessOpeningTrigger {
        /**
         * These counters are separate from the outer class's fields. Case 3 additionally writes
         * AttributeRenderer.state.
         */
        private static int state = 1;
        private static int phase;
        /**
         * Set once in the constructor. Every hook call in dispatch goes through this reference, so
         * callbacks act on the instance that created this object.
         */
        private BleOpeningTrigger outer;

        // Routes each callback to its handler by the selector computed from the arguments.
        public static Object dispatch(Object[] objArr, int i, int i1, int i2) {
            // The switch value reduces to i + i1 and ignores i2. The overrides below use 0 for
            // readers in range (default), 1 for session finished, 2 for no readers, 3 for destroy,
            // 5 for a scan, 7 for start, 8 for stop and 9 for create; handleScan uses 6.
            int i3 = ~i;
            int i4 = ~i2;
            int i5 = ~(i3 | i1);
            Object result = null;
            switch (i * 398 + i1 * -396 + (~(i3 | i4) | i5 | ~(i4 | i1)) * -397 + i5 * -397
                    + (~(i | ~i1) | (i2 | i5)) * 397) {
                case 1:
                    {
                        TriggerCallbacks triggerCallbacks = (TriggerCallbacks) objArr[0];
                        String str = (String) objArr[1];
                        OpeningStatus openingStatus = (OpeningStatus) objArr[2];
                        OpeningType openingType = (OpeningType) objArr[3];
                        // phase = state + 67. If that is odd, the session hook still runs before
                        // the throw.
                        int i6 = state + 67;
                        phase = i6 % 128;
                        if (i6 % 2 != 0) {
                            // The SDK status and type are converted to their Origo counterparts
                            // before they reach the outer hook.
                            triggerCallbacks.outer.sessionFinished(str, OrigoOpeningStatus.openingStatus(openingStatus),
                                    OrigoOpeningType.openingType(openingType));
                            throw null;
                        }
                        triggerCallbacks.outer.sessionFinished(str, OrigoOpeningStatus.openingStatus(openingStatus),
                                OrigoOpeningType.openingType(openingType));
                        int currentPhase = phase;
                        // i8 equals phase + 33. An even value throws after the hook has already
                        // run.
                        int i7 = currentPhase ^ 0x21;
                        int i8 = ((currentPhase & 0x21 | i7) << 1) - i7;
                        state = i8 % 128;
                        if (i8 % 2 == 0) {
                            throw null;
                        }
                        break;
                    }
                case 2:
                    {
                        TriggerCallbacks triggerCallbacks = (TriggerCallbacks) objArr[0];
                        int currentPhase = phase;
                        // (c ^ 8) + 2(c & 8) - 1 equals phase + 7.
                        state = ((currentPhase ^ 8) + ((currentPhase & 8) << 1) - 1) % 128;
                        triggerCallbacks.outer.noReadersInRange();
                        int currentPhase1 = phase;
                        // i6 + i7 equals twice (phase | 0x25) minus (phase ^ 0x25), which is phase
                        // + 37.
                        int i6 = (currentPhase1 | 0x25) << 1;
                        int i7 = -(currentPhase1 & ~0x25 | ~currentPhase1 & 0x25);
                        state = ((i6 & i7) + (i7 | i6)) % 128;
                        break;
                    }
                case 3:
                    {
                        TriggerCallbacks triggerCallbacks = (TriggerCallbacks) objArr[0];
                        int currentPhase = phase;
                        // i8 = phase + 99. Both branches set AttributeRenderer.state to its
                        // counter + 23 and call super.onDestroy, but only an odd value returns
                        // normally.
                        int i6 = currentPhase & ~0x63 | ~currentPhase & 0x63;
                        int i7 = (currentPhase & 0x63) << 1;
                        int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
                        state = i8 % 128;
                        if (i8 % 2 != 0) {
                            int rendererCounter = AttributeRenderer.counter;
                            int i9 = rendererCounter & 0x17;
                            AttributeRenderer.state = (i9 - ~(rendererCounter ^ 0x17 | i9) - 1) % 128;
                            triggerCallbacks.superOnDestroy();
                            break;
                        }
                        int rendererCounter = AttributeRenderer.counter;
                        int i9 = rendererCounter & 0x17;
                        AttributeRenderer.state = (i9 - ~(rendererCounter ^ 0x17 | i9) - 1) % 128;
                        triggerCallbacks.superOnDestroy();
                        throw null;
                    }
                case 4:
                    {
                        // Returns the superclass's BLE scanner as the result.
                        SeamlessOpeningTrigger trigger = (TriggerCallbacks) objArr[0];
                        int currentPhase = phase;
                        int i6 = currentPhase & 0x1b;
                        // state = phase + 27; the next step sets phase = state + 45.
                        state = (((currentPhase | 0x1b) & ~i6) + (i6 << 1)) % 128;
                        result = ((TriggerCallbacks) trigger).superGetBleScanner();
                        int i7 = state;
                        int i8 = i7 & 0x2d;
                        int i9 = (i7 | 0x2d) & ~i8;
                        int i10 = i8 << 1;
                        phase = ((i9 ^ i10) + ((i9 & i10) << 1)) % 128;
                        break;
                    }
                case 5:
                    {
                        Object[] objArr1 = new Object[1];
                        TriggerCallbacks triggerCallbacks = (TriggerCallbacks) objArr[0];
                        Reader reader = (Reader) objArr[1];
                        // The raw Reader is wrapped for the outer handleScan, and the
                        // registerServiceInfoCallback field of the returned action becomes the
                        // value onScanReceived hands back.
                        objArr1[0] = triggerCallbacks.outer.handleScan(new ReaderWrapper(reader));
                        result = ((OrigoOpeningTriggerAction) objArr1[0]).registerServiceInfoCallback;
                        int currentPhase = phase;
                        int i8 = currentPhase & 0x45;
                        state = (((currentPhase | 0x45) & ~i8) + (i8 << 1)) % 128;
                        break;
                    }
                case 6:
                    {
                        SeamlessOpeningTrigger trigger = (TriggerCallbacks) objArr[0];
                        Reader reader = (Reader) objArr[1];
                        int i6 = state;
                        // i9 = state + 109. The superclass call has already run when an odd value
                        // throws.
                        int i7 = (i6 ^ 0x6d | i6 & 0x6d) << 1;
                        int i8 = -(i6 & ~0x6d | ~i6 & 0x6d);
                        int i9 = (i7 & i8) + (i8 | i7);
                        phase = i9 % 128;
                        result = ((TriggerCallbacks) trigger).superOnScanReceived(reader);
                        if (i9 % 2 != 0) {
                            throw new ArithmeticException();
                        }
                        break;
                    }
                case 7:
                    {
                        TriggerCallbacks triggerCallbacks = (TriggerCallbacks) objArr[0];
                        int currentPhase = phase;
                        // state = phase + 47.
                        int i6 = currentPhase ^ 0x2f;
                        int i7 = (currentPhase & 0x2f | i6) << 1;
                        int i8 = -i6;
                        state = ((i7 & i8) + (i7 | i8)) % 128;
                        // The superclass onStart runs before the outer started hook, so the hook
                        // sees the trigger after the SDK has started it.
                        triggerCallbacks.superOnStart();
                        triggerCallbacks.outer.started();
                        int i9 = state;
                        // i11 = state + 89, and an odd value throws after both calls have run.
                        int i10 = i9 ^ 0x59;
                        int i11 = ((i9 & 0x59 | i10) << 1) - i10;
                        phase = i11 % 128;
                        if (i11 % 2 != 0) {
                            throw null;
                        }
                        break;
                    }
                case 8:
                    {
                        TriggerCallbacks triggerCallbacks = (TriggerCallbacks) objArr[0];
                        int currentPhase = phase;
                        // The expression reduces to i6 + i7, which is phase + 89.
                        int i6 = (currentPhase | 0x59) << 1;
                        int i7 = -(currentPhase & ~0x59 | ~currentPhase & 0x59);
                        state = (((i6 | i7) << 1) - (i7 ^ i6)) % 128;
                        // AttributeRenderer is notified before the superclass onStop runs.
                        AttributeRenderer.onTriggerStopped();
                        triggerCallbacks.superOnStop();
                        int currentPhase1 = phase;
                        // i8 = phase + 31, and an even value throws after the stop has been
                        // processed.
                        int i8 = (currentPhase1 ^ 0x1f) + ((currentPhase1 & 0x1f) << 1);
                        state = i8 % 128;
                        if (i8 % 2 == 0) {
                            throw null;
                        }
                        break;
                    }
                case 9:
                    {
                        TriggerCallbacks triggerCallbacks = (TriggerCallbacks) objArr[0];
                        int i6 = state;
                        // The expression equals state + 3. Both branches run super.onCreate and
                        // then the created hook, but only an even value returns normally.
                        int i7 = ((i6 | 4) << 1) - (i6 ^ 4) - 1;
                        phase = i7 % 128;
                        if (i7 % 2 != 0) {
                            triggerCallbacks.superOnCreate();
                            triggerCallbacks.outer.created();
                            throw new ArithmeticException();
                        }
                        triggerCallbacks.superOnCreate();
                        triggerCallbacks.outer.created();
                        break;
                    }
                default:
                    {
                        TriggerCallbacks triggerCallbacks = (TriggerCallbacks) objArr[0];
                        // Selector 0, sent by onReadersInRange, lands here.
                        phase = (state + 75) % 128;
                        triggerCallbacks.outer.readersInRange();
                        int currentPhase = phase;
                        // i7 is the XOR and i8 twice the AND, so state = phase + 17.
                        int i6 = currentPhase & 0x11;
                        int i7 = (currentPhase | 0x11) & ~i6;
                        int i8 = i6 << 1;
                        state = ((i7 & i8) + (i7 | i8)) % 128;
                        break;
                    }
            }
            // Stays null for every case except 4, 5 and 6, which the void callbacks ignore anyway.
            return result;
        }

        public TriggerCallbacks() {
            // Captures the enclosing BleOpeningTrigger. The package-private outer constructor
            // reuses a callbacks object without changing this field.
            this.outer = BleOpeningTrigger.this;
        }

        @Override // com.assaabloy.lorvotor.api.ble.SeamlessOpeningTrigger
        public final OpeningTriggerAction onScanReceived(Reader reader) {
            // 188434323 - 188434318 = 5, so the scan goes through the outer handleScan.
            return (OpeningTriggerAction) dispatch(new Object[]{this, reader}, 188434323, -188434318, System.identityHashCode(this));
        }

        @Override // com.assaabloy.lorvotor.api.ble.SeamlessOpeningTrigger
        public final void onSessionFinished(String str, OpeningStatus openingStatus, OpeningType openingType) {
            // 21672838 - 21672837 = 1 selects the session-finished case.
            dispatch(new Object[]{this, str, openingStatus, openingType}, 21672838, -21672837, System.identityHashCode(this));
        }

        @Override // com.assaabloy.lorvotor.api.ble.SeamlessOpeningTrigger
        public final void onReadersInRange() {
            // The two values cancel to 0, which falls to the default case.
            dispatch(new Object[]{this}, -2141203922, 2141203922, System.identityHashCode(this));
        }

        @Override // com.assaabloy.lorvotor.api.ble.SeamlessOpeningTrigger
        public final void onNoReadersInRange() {
            // The selector sums to 2, the no-readers case.
            dispatch(new Object[]{this}, -1149362017, 1149362019, System.identityHashCode(this));
        }

        @Override // com.assaabloy.lorvotor.api.ble.SeamlessOpeningTrigger
        public final void onDestroy() {
            // The selector sums to 3, the destroy case.
            dispatch(new Object[]{this}, -957149515, 957149518, System.identityHashCode(this));
        }

        @Override // com.assaabloy.lorvotor.api.ble.SeamlessOpeningTrigger
        public final void onStop() {
            // The selector sums to 8, the stop case.
            dispatch(new Object[]{this}, 378070442, -378070434, System.identityHashCode(this));
        }

        @Override // com.assaabloy.lorvotor.api.ble.SeamlessOpeningTrigger
        public final void onStart() {
            // The selector sums to 7, the start case.
            dispatch(new Object[]{this}, 578166400, -578166393, System.identityHashCode(this));
        }

        @Override // com.assaabloy.lorvotor.api.ble.SeamlessOpeningTrigger
        public final void onCreate() {
            // The selector sums to 9, the create case.
            dispatch(new Object[]{this}, -1832779812, 1832779821, System.identityHashCode(this));
        }

        /**
         * Private helpers like this let the static dispatch reach the SeamlessOpeningTrigger
         * implementations that the overrides above replace.
         */
        private void superOnDestroy() {
            super.onDestroy();
        }

        private com.assaabloy.lorvotor.api.ble.BleScanner superGetBleScanner() {
            return super.getBleScanner();
        }

        private OpeningTriggerAction superOnScanReceived(Reader reader) {
            return super.onScanReceived(reader);
        }

        private void superOnStart() {
            super.onStart();
        }

        private void superOnStop() {
            super.onStop();
        }

        private void superOnCreate() {
            super.onCreate();
        }
    }
}
