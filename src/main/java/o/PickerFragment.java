/*
 * Supplies a setHintInternal through get(), sending every call through the static dispatcher
 * setIconSize. The dispatcher picks one of three private static bodies from the sum of its code
 * and key arguments. get() sends selector 1, and that body re-dispatches with selector 2, the same
 * pair the private Ed25519KeyFormat() uses. The public static factory sends selector 0 to the body
 * that asks TypeDispatcher for the value and rejects null. Along these paths the two static int
 * counters are updated crosswise and kept in 0..127 by the remainder by 128.
 */
package o;

public final class PickerFragment implements setAccessibilityDelegate<setHintInternal> {
    /**
     * Counter written by the Ed25519KeyFormat(Object[]) body from setIconSize plus a fixed step,
     * and read back by the selector 1 body.
     */
    private static int createTranslationAppearAnimator = 0;
    /**
     * Counter written by the selector 1 body from createTranslationAppearAnimator plus 13 or 45,
     * and read by the Ed25519KeyFormat(Object[]) body.
     */
    private static int setIconSize = 1;
    private TypeDispatcher Ed25519KeyFormat;
    private onAvailable<NestsmgetCoordinates> setMaxEms;

    @Override
    public final Object get() {
        // Code and key sum to 1, so this goes to createTranslationAppearAnimator(Object[]); the
        // identity hash only fills the noise argument, which cannot change the selector.
        return setIconSize(new Object[]{this}, -893157709, 893157710, System.identityHashCode(this));
    }

    /**
     * Code and key sum to 2, which selects registerServiceInfoCallback(Object[]).
     */
    private setHintInternal Ed25519KeyFormat() {
        return (setHintInternal) setIconSize(new Object[]{this}, -1402282311, 1402282313, System.identityHashCode(this));
    }

    /**
     * Code and key cancel to 0, so the dispatcher falls through to Ed25519KeyFormat(Object[]); the
     * current time only fills the noise slot.
     */
    public static setHintInternal createTranslationAppearAnimator(TypeDispatcher dispatcher, NestsmgetCoordinates coordinates) {
        return (setHintInternal) setIconSize(new Object[]{dispatcher, coordinates}, 1979184151, -1979184151,
                (int) System.currentTimeMillis());
    }

    private static Object registerServiceInfoCallback(Object[] args) {
        PickerFragment fragment = (PickerFragment) args[0];
        int zero = 2 % 2;
        TypeDispatcher dispatcher = fragment.Ed25519KeyFormat;
        onAvailable<NestsmgetCoordinates> provider = fragment.setMaxEms;
        throw new NullPointerException();
    }

    private static Object createTranslationAppearAnimator(Object[] args) {
        Object[] forwarded = {(PickerFragment) args[0]};
        int zero = 2 % 2;
        int counter = createTranslationAppearAnimator;
        // Twice (a | b) minus (a ^ b) equals a + b, so next is counter + 13; starting from 0 it
        // becomes 13.
        int next = ((counter | 0xd) << 1) - (~counter & 0xd | counter & ~0xd);
        setIconSize = next % 128;
        int parity = next % 2;
        // Same code and key as the private Ed25519KeyFormat(), so this re-dispatches with selector
        // 2.
        setHintInternal result = (setHintInternal) setIconSize(forwarded, -1402282311, 1402282313,
                System.identityHashCode(forwarded[0]));
        int current = createTranslationAppearAnimator;
        int masked = current & 0x2d;
        // masked plus (current ^ 0x2d | masked) reduces to current + 45; from 0 that is 45, which
        // is odd, so the even-step branch is skipped.
        int step = masked - ~(current ^ 0x2d | masked) - 1;
        setIconSize = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return result;
    }

    private static Object Ed25519KeyFormat(Object[] args) {
        Object[] forwarded = {(TypeDispatcher) args[0], (NestsmgetCoordinates) args[1]};
        int zero = 2 % 2;
        int counter = setIconSize;
        // Reduces to counter + 0x60 - 1, that is counter + 95; from the initial 1 it gives 96.
        int step = ((counter | 0x60) << 1) - (counter ^ 0x60) - 1;
        createTranslationAppearAnimator = step % 128;
        int stepParity = step % 2;
        // The result comes from TypeDispatcher's own dispatcher, with the two arguments forwarded
        // in order.
        setHintInternal result = (setHintInternal) TypeDispatcher.createTranslationAppearAnimator(forwarded, -696424345,
                696424353, System.identityHashCode(forwarded[0]));
        // A null from the dispatcher becomes a NullPointerException with this message, so callers
        // never receive null from this body.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        int current = setIconSize;
        // (a & b) + (a | b) is a + b, so retry is current + 119 before the remainder.
        int retry = (current & 0x78) + (current | 0x78) - 1;
        createTranslationAppearAnimator = retry % 128;
        int retryParity = retry % 2;
        int shared = current & 0x23;
        // The double negation cancels, and current ^ 0x23 | shared is current | 0x23, so mix below
        // works out to current + 35, the same as bump.
        int combined = -(-(current ^ 0x23 | shared));
        int mix = (shared & combined) + (shared | combined);
        createTranslationAppearAnimator = mix % 128;
        int mixParity = mix % 2;
        int bump = current + 35;
        createTranslationAppearAnimator = bump % 128;
        int bumpParity = bump % 2;
        // Check derived from the current time; throws when it holds.
        int now = (int) System.currentTimeMillis();
        int notNow = ~now;
        int lowMask = 0xe8b8f488 & notNow;
        int xorMask = (notNow | 0xe8b8f488) & ~lowMask;
        int orMask = xorMask & lowMask | xorMask ^ lowMask;
        int flipped = 0x3120e47f & orMask | ~orMask & 0xcedf1b80;
        int common = orMask & 0xcedf1b80;
        int norLeft = ~(common & flipped | flipped ^ common);
        int norRight = ~(0xdfdf1bf7 & now | 0xdfdf1bf7 ^ now);
        int bothNor = norLeft & norRight;
        int eitherNor = (norLeft | norRight) & ~bothNor;
        int scaledLeft = 1963198898 - ~((eitherNor & bothNor | eitherNor ^ bothNor) * 988);
        int sharedBits = scaledLeft & 0x9c01cf20;
        int otherBits = (0x9c01cf20 | scaledLeft) & ~sharedBits;
        int carry = -(-(sharedBits << 1));
        int leftSum = (otherBits ^ carry) + ((otherBits & carry) << 1);
        int invertedNow = ~now;
        int cleared = ~(now & 0xe8b8f488 | (0xe8b8f488 & invertedNow | now & 0x17470b77));
        int toggled = ~cleared & 0x6470b00 | 0xf9b8f4ff & cleared;
        int overlap = cleared & 0x6470b00;
        int merged = overlap & toggled | toggled ^ overlap;
        int widened = invertedNow & 0xcedf1b80 | invertedNow ^ 0xcedf1b80;
        int swapped = 0xe8b8f488 & widened | ~widened & 0x17470b77;
        int lowBits = widened & 0x17470b77;
        int rest = ~(lowBits & swapped | swapped ^ lowBits);
        int diff = ~rest & merged | ~merged & rest;
        int same = merged & rest;
        int scaledRight = -~((same & diff | diff ^ same) * 988);
        int lhs = -2 - ~((leftSum ^ scaledRight) + ((scaledRight & leftSum) << 1));
        // Second clock read, which can differ from the first, so the two sides of the comparison
        // are not fixed within one call.
        int later = ~(int) System.currentTimeMillis();
        int flipA = 0xe5cfff5 & later | ~later & 0xf1a3000a;
        int keepA = later & 0xf1a3000a;
        int unionA = flipA & keepA | flipA ^ keepA;
        int flipB = 0x2974ec5c & unionA | ~unionA & 0xd68b13a3;
        int keepB = unionA & 0xd68b13a3;
        int unionB = keepB & flipB | flipB ^ keepB;
        int complement = (unionB | ~unionB) & ~unionB;
        int masked = 0xd0830002 & complement;
        int weighted = 1026930489 + ((complement | 0xd0830002) & ~masked | masked) * -828
                - ~((later & 0xf7ab13ab | 0xf7ab13ab ^ later) * -828) - 1;
        int xorPart = weighted ^ 0xf2ac5fb0;
        int andPart = (0xf2ac5fb0 & weighted) << 1;
        // Signed int comparison: result is returned only when lhs is greater than the right-hand
        // sum.
        if (lhs <= (xorPart ^ andPart) + ((andPart & xorPart) << 1)) {
            ((Object) null).hashCode();
            throw null;
        }
        return result;
    }

    // Chooses the implementation from the given keys.
    public static Object setIconSize(Object[] args, int code, int key, int noise) {
        int notKey = ~key;
        int notNoise = ~noise;
        // Each term is a bitwise expression with an integer weight. Checked over all eight bit
        // combinations of code, key and noise, the weighted sum equals code + key, so noise never
        // affects which body runs. Example: -893157709 + 893157710 gives 1.
        int selector = code * 989 + key * -987 + (~(notKey | notNoise | code) | ~(code | key | noise)) * 988
                + (code | notKey) * -988
                + (~(code | notNoise | key) | (~(noise | notKey) | ~(~code | notKey))) * 988;
        // Selector 1 runs createTranslationAppearAnimator(Object[]) and 2 runs
        // registerServiceInfoCallback(Object[]). Any other value, including 0, runs
        // Ed25519KeyFormat(Object[]), which expects a TypeDispatcher and a NestsmgetCoordinates in
        // args.
        return selector != 1 ? selector != 2 ? Ed25519KeyFormat(args) : registerServiceInfoCallback(args)
                : createTranslationAppearAnimator(args);
    }
}
