/*
 * Forwards each global layout pass of a view tree to a LayoutAnimator. onGlobalLayout wraps this
 * listener in an array and calls invoke, which ignores its integer arguments and passes the stored
 * animator, in a one-element array, to LayoutAnimator.invoke. On the way it updates static
 * counters shared by every instance, and it returns null.
 */
package o;

import android.view.ViewTreeObserver;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private static int counter = 1;
    private static int counterRemainder;
    private LayoutAnimator animator;

    public static Object invoke(Object[] args, int i, int i2, int i3) {
        return invokeInternal(args);
    }

    private static Object invokeInternal(Object[] args) {
        Object[] targetArgs = new Object[1];
        GlobalLayoutListener listener = (GlobalLayoutListener) args[0];
        int unused = 2 % 2;
        // Bookkeeping on the static counters; the returned value does not depend on it
        int count = counter;
        // (a | b) * 2 - (a ^ b) equals a + b, so next is counter plus 0x3d. With counter at 1,
        // next is 62, the remainder is 62 and parity is 0, so control reaches the second call.
        int next = ((count | 0x3d) << 1) - (count ^ 0x3d);
        counterRemainder = next % 128;
        int parity = next % 2;
        targetArgs[0] = listener.animator;
        if (parity != 0) {
            LayoutAnimator.invoke(targetArgs, -1753212363, 1753212365,
                    (int) System.currentTimeMillis());
            throw null;
        }
        LayoutAnimator.invoke(targetArgs, -1753212363, 1753212365,
                (int) System.currentTimeMillis());
        int nextCount = counter;
        // Reduces to nextCount + 0x1f, so a counter of 1 gives 32.
        int nextValue = (nextCount & ~0x1f | ~nextCount & 0x1f) - ~-(-((nextCount & 0x1f) << 1)) - 1;
        counterRemainder = nextValue % 128;
        int nextParity = nextValue % 2;
        return null;
    }

    @Override
    public final void onGlobalLayout() {
        invoke(new Object[]{this}, 1664134967, -1664134967, System.identityHashCode(this));
    }

    public GlobalLayoutListener(LayoutAnimator animator) {
        this.animator = animator;
    }
}
