/*
 * Sets one of six collaborator fields on a MobileAccessApplication. Each public static setter
 * packs the application and the new value into a two-element array. It then calls dispatch with a
 * pair of key numbers whose sum names the target. dispatch routes to the private setter of the
 * same name, which casts the elements back and assigns the field. Every private setter also
 * rewrites the shared counters registeredState and activeState, so each call leaves them changed
 * for the next.
 */
package app;

import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication;

public final class ApplicationFieldSetter {
    // Obfuscation counters used only by the opaque checks below
    private static int registeredState;
    /**
     * Starts at 1 while registeredState starts at 0. Each update adds a fixed constant to one
     * counter and stores the remainder mod 128 in the other.
     */
    private static int activeState = 1;

    /**
     * Picks the setter from the key, which the expression evaluates to keyPart + keyOffset.
     */
    public static Object dispatch(Object[] args, int keyPart, int keyOffset, int noise) {
        // The weighted terms cancel to the sum. For keyPart 1 and keyOffset 0 they give 1649 + 824
        // - 1648 - 824 = 1, and overflowing sums wrap as int addition does.
        int notOffset = ~keyOffset;
        int key = keyPart * 1649 + keyOffset * 825 + (keyPart | notOffset) * -824
                + (keyOffset | keyPart) * -1648 + (~keyPart | notOffset) * 824;
        // Keys 1 to 5 pick setSupported, setBuilder, setMobileKey, setUpdate and setPayload in
        // that order. Any other key, 0 included, falls through to setDp, and noise plays no part.
        return key != 1
                ? key != 2
                ? key != 3
                ? key != 4 ? key != 5 ? setDp(args) : setPayload(args)
                : setUpdate(args) : setMobileKey(args) : setBuilder(args) : setSupported(args);
    }

    private static Object setDp(Object[] args) {
        // args must hold the application at index 0 and the value at index 1. A shorter array or a
        // wrong type fails here, with ArrayIndexOutOfBoundsException or ClassCastException, before
        // any field or counter changes.
        MobileAccessApplication application = (MobileAccessApplication) args[0];
        ApplicationService service = (ApplicationService) args[1];
        int zero = 2 % 2;
        int step = activeState + 115;
        registeredState = step % 128;
        int parity = step % 2;
        application.applicationService = service;
        int state = activeState;
        int both = state & 0x79;
        int either = -(-(state ^ 0x79 | both));
        // (both & either) + (either | both) equals both + either, which is state + 0x79; from
        // state 1, next is 122.
        int next = (both & either) + (either | both);
        registeredState = next % 128;
        int nextParity = next % 2;
        return null;
    }

    private static Object setSupported(Object[] args) {
        MobileAccessApplication application = (MobileAccessApplication) args[0];
        com.selbevia.origo.api.isDecoratedIdentitySupported origoApi =
                (com.selbevia.origo.api.isDecoratedIdentitySupported) args[1];
        int zero = 2 % 2;
        int state = registeredState;
        int both = state & 0x4f;
        int doubled = (state ^ 0x4f | both) << 1;
        int negated = -((state | 0x4f) & ~both);
        // doubled is 2·(state | 0x4f) and negated is -(state ^ 0x4f). The carry-add yields their
        // sum, state + 0x4f, so from 0 next is 79.
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        activeState = next % 128;
        int parity = next % 2;
        application.origoApi = origoApi;
        if (parity == 0) {
            int failure = 33 / 0;
        }
        int active = activeState;
        int xor = active ^ 0x45;
        int carry = (active & 0x45) << 1;
        int after = (xor & carry) + (carry | xor);
        registeredState = after % 128;
        if (after % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    private static Object setUpdate(Object[] args) {
        MobileAccessApplication application = (MobileAccessApplication) args[0];
        NotifyWifiAPsNumberUpdate update = (NotifyWifiAPsNumberUpdate) args[1];
        int zero = 2 % 2;
        int step = registeredState + 111;
        activeState = step % 128;
        int parity = step % 2;
        application.notifyWifiAPsNumberUpdate = update;
        int state = registeredState;
        // Twice (state | 0x73) minus (state ^ 0x73) is state + 0x73, so next is registeredState +
        // 115.
        int next = ((state | 0x73) << 1)
                - (~state & 0x73 | state & ~0x73);
        activeState = next % 128;
        if (next % 2 == 0) {
            int failure = 90 / 0;
        }
        return null;
    }

    private static Object setPayload(Object[] args) {
        MobileAccessApplication application = (MobileAccessApplication) args[0];
        EncodedPayload payload = (EncodedPayload) args[1];
        int zero = 2 % 2;
        int state = activeState;
        int xor = state & ~0x6f | ~state & 0x6f;
        int carry = -(-((state & 0x6f) << 1));
        // xor and carry are the two halves of state + 0x6f. Doubling their OR less their XOR adds
        // them, so next is activeState + 111.
        int next = ((xor | carry) << 1) - (carry ^ xor);
        registeredState = next % 128;
        int parity = next % 2;
        application.encodedPayload = payload;
        int step = registeredState + 41;
        activeState = step % 128;
        int stepParity = step % 2;
        return null;
    }

    private static Object setBuilder(Object[] args) {
        MobileAccessApplication application = (MobileAccessApplication) args[0];
        AesGcmKeyBuilder builder = (AesGcmKeyBuilder) args[1];
        int zero = 2 % 2;
        int state = activeState;
        // Sum-without-carry plus doubled carry gives activeState + 0x27, for example 1 + 39 = 40.
        int next = (state & ~0x27 | ~state & 0x27) + ((state & 0x27) << 1);
        registeredState = next % 128;
        int parity = next % 2;
        application.aesGcmKeyBuilder = builder;
        if (parity != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int registered = registeredState;
        // -2 - ~v equals v - 1, and v is registered + 0x18, so after is registeredState + 23.
        int after = -2 - ~((registered & 0x18) + (registered | 0x18));
        activeState = after % 128;
        if (after % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    private static Object setMobileKey(Object[] args) {
        MobileAccessApplication application = (MobileAccessApplication) args[0];
        MobileKeyNotifier notifier = (MobileKeyNotifier) args[1];
        int zero = 2 % 2;
        int state = activeState;
        // By the same -2 - ~v = v - 1 rule, next is activeState + 125.
        int next = -2 - ~((state ^ 0x7e) + ((state & 0x7e) << 1));
        registeredState = next % 128;
        int parity = next % 2;
        application.mobileKeyNotifier = notifier;
        if (parity != 0) {
            throw null;
        }
        return null;
    }

    /**
     * The key arguments sum to 2, routing to the private setBuilder that writes aesGcmKeyBuilder.
     */
    public static void setBuilder(MobileAccessApplication mobileAccessApplication,
            AesGcmKeyBuilder aesGcmKeyBuilder) {
        dispatch(new Object[] {mobileAccessApplication, aesGcmKeyBuilder}, 1099873866, -1099873864,
                (int) System.currentTimeMillis());
    }

    /**
     * The key arguments sum to 0, which matches no case and so reaches the default setDp.
     */
    public static void setDp(MobileAccessApplication mobileAccessApplication,
            ApplicationService applicationService) {
        dispatch(new Object[] {mobileAccessApplication, applicationService}, -1489096200, 1489096200,
                (int) System.currentTimeMillis());
    }

    /**
     * Sum 1 selects the private setSupported.
     */
    public static void setSupported(MobileAccessApplication mobileAccessApplication,
            com.selbevia.origo.api.isDecoratedIdentitySupported origoApi) {
        dispatch(new Object[] {mobileAccessApplication, origoApi}, -1286062033, 1286062034,
                (int) System.currentTimeMillis());
    }

    /**
     * Sum 3 selects the private setMobileKey.
     */
    public static void setMobileKey(MobileAccessApplication mobileAccessApplication,
            MobileKeyNotifier mobileKeyNotifier) {
        dispatch(new Object[] {mobileAccessApplication, mobileKeyNotifier}, -484309964, 484309967,
                (int) System.currentTimeMillis());
    }

    /**
     * Sum 5 selects the private setPayload.
     */
    public static void setPayload(MobileAccessApplication mobileAccessApplication,
            EncodedPayload encodedPayload) {
        dispatch(new Object[] {mobileAccessApplication, encodedPayload}, 373560832, -373560827,
                (int) System.currentTimeMillis());
    }

    /**
     * Sum 4 selects the private setUpdate.
     */
    public static void setUpdate(MobileAccessApplication mobileAccessApplication,
            NotifyWifiAPsNumberUpdate notifyWifiAPsNumberUpdate) {
        dispatch(new Object[] {mobileAccessApplication, notifyWifiAPsNumberUpdate}, -1578660599, 1578660603,
                (int) System.currentTimeMillis());
    }

}
