/*
 * Provides a Detector through one static dispatch that picks a handler from the sum of its first
 * two keys; the third is ignored. get passes -1147305758 and 1147305759, which sum to 1 and lead
 * to getDetector. detector sums to 2 for getHolder, and decode sums to 0 for resolve. The static
 * currentState and pendingState are shared by all instances, so the values below depend on call
 * history.
 */
package o;

import com.assaabloy.lorvotor.android.data.db.MobileAccessDatabase;

public final class ModuleAvailabilityResponseAvailabilityStatus implements Provider<Detector> {
    private static int currentState = 1;
    private static int pendingState = 0;
    private Decoder decoder;
    private Holder<MobileAccessDatabase> holder;

    @Override
    public final Object get() {
        return dispatch(new Object[]{this}, -1147305758, 1147305759, System.identityHashCode(this));
    }

    private Detector detector() {
        return (Detector) dispatch(new Object[]{this}, 916167232, -916167230, System.identityHashCode(this));
    }

    public static Detector decode(Decoder decoder, MobileAccessDatabase database) {
        return (Detector) dispatch(new Object[]{decoder, database}, -1788054813, 1788054813, (int) System.currentTimeMillis());
    }

    public static Object dispatch(Object[] args, int first, int second, int third) {
        // The handler is selected from the integer keys.
        int notFirst = ~first;
        int notSecond = ~second;
        // The bitwise terms cancel, leaving selector = first + second regardless of third.
        int selector = first * 491 + second * -489 + (notFirst | notSecond | ~third) * -490
                + (~(first | notSecond) | ~(notSecond | third)) * 490 + notFirst * 490;
        if (selector != 1) {
            return selector != 2 ? resolve(args) : getHolder(args);
        }
        return getDetector(args);
    }

    private static Object getDetector(Object[] args) {
        ModuleAvailabilityResponseAvailabilityStatus obj = (ModuleAvailabilityResponseAvailabilityStatus) args[0];
        int i = 2 % 2;
        int state = currentState;
        int masked = state & 0x73;
        // This is state + 0x73, so a currentState of 1 gives 116, an even value.
        int next = masked + (state ^ 0x73 | masked);
        pendingState = next % 128;
        Detector detector;
        if (next % 2 != 0) {
            // These keys sum to 2, so the detector comes from getHolder.
            detector = (Detector) dispatch(new Object[]{obj}, 916167232, -916167230, System.identityHashCode(obj));
            int trap = 57 / 0;
        } else {
            detector = (Detector) dispatch(new Object[]{obj}, 916167232, -916167230, System.identityHashCode(obj));
        }
        return detector;
    }

    private static Object getHolder(Object[] args) {
        ModuleAvailabilityResponseAvailabilityStatus obj = (ModuleAvailabilityResponseAvailabilityStatus) args[0];
        int i = 2 % 2;
        Decoder decoder = obj.decoder;
        Holder<MobileAccessDatabase> holder = obj.holder;
        throw null;
    }

    private static Object resolve(Object[] args) {
        Decoder decoder = (Decoder) args[0];
        MobileAccessDatabase database = (MobileAccessDatabase) args[1];
        int i = 2 % 2;
        int pending = pendingState;
        int xorPart = pending & ~0x43 | ~pending & 0x43;
        int carry = (pending & 0x43) << 1;
        // This is pendingState + 67; from 0 it is 67, which is odd, so the branch below is skipped
        // and currentState becomes 67.
        int sum = (xorPart & carry) + (carry | xorPart);
        currentState = sum % 128;
        if (sum % 2 == 0) {
            decoder.decode(database);
            throw null;
        }
        // A null result from the decoder is turned into an exception instead of being returned.
        Detector detector = decoder.decode(database);
        if (detector == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        int current = currentState;
        int firstSum = (current & 0xb) + (current | 0xb);
        pendingState = firstSum % 128;
        int parity = firstSum % 2;
        int doubled = (current ^ 0x29 | current & 0x29) << 1;
        int negated = -(~current & 0x29 | current & ~0x29);
        // doubled + negated reduces to current + 41, so 67 gives 108; that is even, so the
        // detector is returned.
        int secondSum = (doubled ^ negated) + ((negated & doubled) << 1);
        pendingState = secondSum % 128;
        if (secondSum % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return detector;
    }
}
