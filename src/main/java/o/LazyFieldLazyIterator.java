/*
 * Supplies a readUInt32List object through one dispatcher, Ed25519KeyFormat. Both get() and the
 * static two-argument factory call it with their arguments packed into an Object[] and a pair of
 * ints that picks the private implementation. The factory path passes a TypeDispatcher and an
 * AtProtobuf to TypeDispatcher.createTranslationAppearAnimator and refuses a null result. The
 * get() path reaches setIconSize(Object[]), which reads this object's two fields. The static ints
 * setIconSize and setMaxEms are shared by all instances; registerServiceInfoCallback(Object[]) and
 * setMaxEms(Object[]) step them by fixed amounts modulo 128.
 */
package o;

public final class LazyFieldLazyIterator implements setAccessibilityDelegate<readUInt32List> {
    private static int setIconSize = 1;
    private static int setMaxEms;

    private onAvailable<AtProtobuf> createTranslationAppearAnimator;
    private TypeDispatcher registerServiceInfoCallback;

    // Selects the implementation to run from the three mixed-up int arguments.
    public static Object Ed25519KeyFormat(Object[] args, int first, int second, int third) {
        int notFirst = ~first;
        int notSecond = ~second;
        // The expression reduces to first + second, whatever third is. The two -948 terms together
        // equal ~first + (first & second), and (first | notSecond) equals ~second + (first &
        // second), so everything else cancels. For example, get() passes 1087572281 and
        // -1087572279, which gives case 2.
        switch (first * -947 + second * 949 + (~(notSecond | third) | notFirst) * -948
                + ~(~third | (notFirst | notSecond)) * -948 + (first | notSecond) * 948) {
            case 1:
                return setMaxEms(args);
            case 2:
                return registerServiceInfoCallback(args);
            default:
                return setIconSize(args);
        }
    }

    @Override
    public final Object get() {
        Object result = Ed25519KeyFormat(new Object[]{this}, 1087572281, -1087572279, System.identityHashCode(this));
        return result;
    }

    private static Object registerServiceInfoCallback(Object[] args) {
        LazyFieldLazyIterator iterator = (LazyFieldLazyIterator) args[0];
        int i = 2 % 2;
        int counter = setIconSize;
        // (counter & 0x52) + (counter | 0x52) equals counter + 82, and ~sum + 2 * sum equals sum -
        // 1, so next is counter + 81. From the initial value 1 this gives 82.
        int sum = (counter & 0x52) + (counter | 0x52);
        int next = ~sum + (sum << 1);
        setMaxEms = next % 128;
        if (next % 2 != 0) {
            readUInt32List list = (readUInt32List) Ed25519KeyFormat(new Object[]{iterator}, 1926067507, -1926067507, System.identityHashCode(iterator));
            throw null;
        }
        readUInt32List list = (readUInt32List) Ed25519KeyFormat(new Object[]{iterator}, 1926067507, -1926067507, System.identityHashCode(iterator));
        int counterAfter = setIconSize;
        int masked = counterAfter & 0x53;
        int combined = -(-(counterAfter | 0x53));
        // This equals counterAfter + 83, because masked is a subset of combined and (x | y) * 2 -
        // (x ^ y) is x + y.
        int after = ((masked | combined) << 1) - (combined ^ masked);
        setMaxEms = after % 128;
        int afterParity = after % 2;
        return list;
    }

    private static Object setIconSize(Object[] args) {
        LazyFieldLazyIterator iterator = (LazyFieldLazyIterator) args[0];
        int i = 2 % 2;
        TypeDispatcher typeDispatcher = iterator.registerServiceInfoCallback;
        onAvailable<AtProtobuf> onavailable = iterator.createTranslationAppearAnimator;
        throw new NullPointerException();
    }

    private static Object setMaxEms(Object[] args) {
        TypeDispatcher typeDispatcher = (TypeDispatcher) args[0];
        AtProtobuf atProtobuf = (AtProtobuf) args[1];
        int i = 2 % 2;
        int counter = setMaxEms;
        int mixed = counter ^ 0x2b;
        int doubled = (counter & 0x2b | mixed) << 1;
        int negated = -mixed;
        // The bit arithmetic equals counter + 43, since doubled is 2 * (counter | 0x2b) and
        // negated is -(counter ^ 0x2b).
        int next = ((doubled | negated) << 1) - (doubled ^ negated);
        setIconSize = next % 128;
        int parity = next % 2;
        int identityHashCode = System.identityHashCode(typeDispatcher);
        if (parity == 0) {
            readUInt32List readuint32list = (readUInt32List) TypeDispatcher.createTranslationAppearAnimator(new Object[]{typeDispatcher, atProtobuf}, 1181279682, -1181279673, identityHashCode);
            ((Object) null).hashCode();
            throw null;
        }
        readUInt32List readuint32list = (readUInt32List) TypeDispatcher.createTranslationAppearAnimator(new Object[]{typeDispatcher, atProtobuf}, 1181279682, -1181279673, identityHashCode);
        // A null from the dispatcher becomes a NullPointerException here, so callers of the
        // factory never receive null.
        if (readuint32list == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        int counterAfter = setMaxEms;
        int firstStep = ((counterAfter ^ 0x6b | counterAfter & 0x6b) << 1) - (~counterAfter & 0x6b | counterAfter & ~0x6b);
        int firstCounter = firstStep % 128;
        setIconSize = firstCounter;
        int firstParity = firstStep % 2;
        int secondStep = ((firstCounter | 9) << 1) - (firstCounter ^ 9);
        setMaxEms = secondStep % 128;
        int secondParity = secondStep % 2;
        int sum = (firstCounter ^ 0x4e) + ((firstCounter & 0x4e) << 1);
        int thirdStep = ~sum + (sum << 1);
        setMaxEms = thirdStep % 128;
        int thirdParity = thirdStep % 2;
        return readuint32list;
    }

    /**
     * Passes a pair that sums to 0, which selects the default branch, setIconSize(Object[]).
     */
    private readUInt32List registerServiceInfoCallback() {
        return (readUInt32List) Ed25519KeyFormat(new Object[]{this}, 1926067507, -1926067507, System.identityHashCode(this));
    }

    /**
     * This is the static entry point. The int pair sums to 1, so setMaxEms(Object[]) runs with
     * both arguments, and the clock value in the third int does not affect the choice.
     */
    public static readUInt32List registerServiceInfoCallback(TypeDispatcher typeDispatcher, AtProtobuf atProtobuf) {
        return (readUInt32List) Ed25519KeyFormat(new Object[]{typeDispatcher, atProtobuf}, -1418125891, 1418125892, (int) System.currentTimeMillis());
    }
}
