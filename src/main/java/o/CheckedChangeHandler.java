/*
 * Forwards a checkbox state change to a stored target: onCheckedChanged boxes itself, the button
 * and the new state into an array, and dispatch hands it to handleCheck, which calls the target's
 * Ed25519KeyFormat with the stored gravity value and the checked flag. Two static counters, shared
 * by every instance, are stepped on each call.
 */
package o;

import android.widget.CompoundButton;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

    private static int guard;
    private static int slot = 1;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        dispatch(new Object[] { this, button, Boolean.valueOf(isChecked) }, 1572584730, -1572584730,
                System.identityHashCode(this));
    }

    public static Object dispatch(Object[] args, int seedA, int seedB, int hash) {
        return handleCheck(args);
    }

    private static Object handleCheck(Object[] args) {
        // Array order must match the one built in onCheckedChanged: handler, button, boxed flag.
        CheckedChangeHandler handler = (CheckedChangeHandler) args[0];
        CompoundButton button = (CompoundButton) args[1];
        boolean checked = (Boolean) args[2];
        int a = 2 % 2;
        int g = guard;
        int a1 = g & 59;
        // This expression equals g + 59, so with guard 0, t is 59 and slot becomes 59.
        int t = ((g ^ 59 | a1) << 1) - ((g | 59) & ~a1);
        slot = t % 128;
        if (t % 2 == 0) {
            InvalidParameterException.isTerminalPrivacyDisabled.Ed25519KeyFormat(handler.target, handler.gravity,
                    checked);
            int z = 57 / 0;
        } else {
            InvalidParameterException.isTerminalPrivacyDisabled.Ed25519KeyFormat(handler.target, handler.gravity,
                    checked);
        }
        int s = slot;
        int a2 = s & 4;
        // This equals s + 3; from slot 59, b2 is 62 and guard becomes 62.
        int b2 = (s ^ 4) + (a2 << 1) - 1;
        guard = b2 % 128;
        if (b2 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    private InvalidParameterException.isTerminalPrivacyDisabled target;
    private BaseGmsClientBaseConnectionCallbacks.setViewTopMarginAndGravity gravity;

    public CheckedChangeHandler(InvalidParameterException.isTerminalPrivacyDisabled target,
            BaseGmsClientBaseConnectionCallbacks.setViewTopMarginAndGravity gravity) {
        this.target = target;
        this.gravity = gravity;
    }
}
