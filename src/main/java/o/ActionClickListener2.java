/*
 * Handles a click by calling ClickAction.perform. onClick packs the listener and view into an
 * array, dispatch passes only that array to handleClick, and handleClick makes the call. Two
 * static counters, generation and stateCode, are updated around the call and are shared by every
 * instance.
 */
package o;

import android.view.View;

public final class ActionClickListener2 implements View.OnClickListener {
    private static int generation = 1;
    private static int stateCode;

    public static Object dispatch(Object[] args, int i, int valueMaskFlags, int argCount) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        ActionClickListener2 listener = (ActionClickListener2) args[0];
        View view = (View) args[1];
        int i = 2 % 2;
        int gen = generation;
        // Together with the next line this works out to generation + 109 (0x6e minus 1). With
        // generation at its start value 1 that is 110, so stateCode becomes 110.
        int sum = (gen ^ 0x6e) + ((gen & 0x6e) << 1);
        int next = ~sum + (sum << 1);
        stateCode = next % 128;
        int parity = next % 2;
        ClickAction.perform();
        if (parity != 0) {
            int fault = 14 / 0;
        }
        int code = stateCode;
        int masked = code & 0x77;
        // The OR of the xor and the masked bits equals code | 0x77, so this reduces to stateCode +
        // 119. For example, stateCode 110 gives 229, and generation becomes 229 % 128 = 101.
        int result = masked - ~(code ^ 0x77 | masked) - 1;
        generation = result % 128;
        if (result % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object[] args = {this, view};
        int identifier = System.identityHashCode(this);
        // The three int arguments, including the identity hash, are never read by dispatch.
        dispatch(args, 2330067, -2330067, identifier);
    }
}
