/*
 * Key listener that asks OnboardingFragment.onKeyDown, given the stored fragment, whether a key
 * event is handled, and returns its answer. The instance onKey boxes its arguments into an array
 * for the static invoke. The private static onKey then unpacks the array, calls the fragment
 * handler and recomputes the static slot from the static counter before and after the call.
 */
package o;

import android.view.KeyEvent;
import android.view.View;

public final class KeyDownRouter implements View.OnKeyListener {
    private static int slot = 1;
    private static int counter;
    private OnboardingFragment fragment;

    // Static entry point; the extra int arguments are unused.
    public static Object invoke(Object[] args, int first, int second, int third) {
        return onKey(args);
    }

    private static Object onKey(Object[] args) {
        KeyDownRouter router = (KeyDownRouter) args[0];
        View view = (View) args[1];
        int keyCode = ((Number) args[2]).intValue();
        KeyEvent event = (KeyEvent) args[3];
        int unused = 2 % 2;
        // With counter at 0 this gives 33, so slot becomes 33.
        int next = counter + 33;
        slot = next % 128;
        int parity = next % 2;
        boolean handled = OnboardingFragment.onKeyDown(router.fragment, keyCode, event);
        int current = counter;
        int shared = current & 0x33;
        // This is counter + 51 written with bit masks, so counter 0 gives 51.
        int sum = shared + (current ^ 0x33 | shared);
        slot = sum % 128;
        int sumParity = sum % 2;
        return handled;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Unboxes the Boolean from invoke.
        return (Boolean) invoke(new Object[]{this, view, keyCode, event}, 2047213130, -2047213130, keyCode);
    }

    public KeyDownRouter(OnboardingFragment fragment) {
        this.fragment = fragment;
    }
}
