/*
 * Runnable that starts its ViewAnimator through a static helper, and around that call steps two
 * static counters, shared by every instance, modulo 128: state before the start and counter after
 * it.
 */
package o;

public final class AnimationTask implements Runnable {

    private static int state = 1;
    private ViewAnimator animator;
    private static int counter;

    public static Object dispatch(Object[] args, int flip, int mask, int selector) {
        return execute(args);
    }

    // Updates the rolling counters around running the animator.
    private static Object execute(Object[] args) {
        AnimationTask task = (AnimationTask) args[0];
        int unused = 2 % 2;
        int current = counter;
        // Equals current + 77, since (a|b)*2 - (a^b) is a+b with 0x4e = 78, minus one; for
        // example, counter 0 gives 77.
        int next = ((current | 0x4e) << 1) - (current ^ 0x4e) - 1;
        AnimationTask.state = next % 128;
        int parity = next % 2;
        ViewAnimator.start(task.animator);
        int stateValue = AnimationTask.state;
        int xored = stateValue & ~0x2b | ~stateValue & 0x2b;
        int carry = (stateValue & 0x2b) << 1;
        // Equals stateValue + 43, because xored plus carry is the sum with 0x2b; with state 77
        // this gives 120, so counter becomes 120.
        int sum = ((xored | carry) << 1) - (carry ^ xored);
        counter = sum % 128;
        int sumParity = sum % 2;
        return null;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only the task itself, in args[0], is read by execute.
        dispatch(new Object[]{this}, -474341340, 474341340, System.identityHashCode(this));
    }

    public AnimationTask(ViewAnimator viewAnimator) {
        this.animator = viewAnimator;
    }
}
