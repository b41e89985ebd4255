/*
 * A Consumer that casts each accepted value to Boolean and passes it to
 * OnboardingFragment.onResult for the fragment it was built with. accept wraps this consumer and
 * the value in an array and calls dispatch. dispatch ignores its int arguments and hands the array
 * to handleAccept. handleAccept also rewrites the static sequence field from token, before and
 * after the forwarded call.
 */
package o;

public final class OnboardingConsumer implements Consumer {
    private OnboardingFragment target;
    private static int token;
    private static int sequence = 1;

    public static Object dispatch(Object[] msg, int opcode, int mask, int index) {
        return handleAccept(msg);
    }

    // Obfuscated counter arithmetic surrounds the forwarded call.
    private static Object handleAccept(Object[] msg) {
        OnboardingConsumer self = (OnboardingConsumer) msg[0];
        Object item = msg[1];
        int modulo = 2 % 2;
        int current = token;
        int v1 = current & ~0x2b | ~current & 0x2b;
        int v2 = (current & 0x2b) << 1;
        int next = ((v1 | v2) << 1) - (v2 ^ v1);
        sequence = next % 128;
        int check = next % 2;
        // A non-Boolean value fails the cast, and a null value fails the unboxing.
        OnboardingFragment.onResult(self.target, ((Boolean) item).booleanValue());
        int other = token;
        int v3 = other & 0x6d;
        int next2 = ((other | 0x6d) & ~v3) + (v3 << 1);
        sequence = next2 % 128;
        if (next2 % 2 == 0) {
            int crash = 61 / 0;
        }

        return null;
    }

    @Override
    public final void accept(Object value) {
        dispatch(new Object[]{this, value}, -1473914157, 1473914157, System.identityHashCode(this));
    }

    public OnboardingConsumer(OnboardingFragment onboardingFragment) {
        this.target = onboardingFragment;
    }
}
