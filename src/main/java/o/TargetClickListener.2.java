/*
 * Forwards a view click to ClickTarget.notifyTarget with the stored target. The call goes through
 * dispatch to handleClick, which also stores a value derived from the static counter in
 * lastResult.
 */
package o;

import android.view.View;

public final class TargetClickListener implements View.OnClickListener {
    private ClickTarget target;
    private static int lastResult = 1;
    private static int counter;

    public static Object dispatch(Object[] args, int size, int offset, int capacity) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        var anchor = (TargetClickListener) args[0];
        var view = (View) args[1];
        var unused = 2 % 2;
        var local = counter;
        // counter + 0x49, written in obfuscated form
        var and = local & 0x49;
        var doubled = (local ^ 0x49 | and) << 1;
        var negated = -((local | 0x49) & ~and);
        // doubled and negated add up to counter + 0x49; with counter at 0, 146 - 73 gives 73,
        // which is odd, so the throw is skipped.
        var x = (doubled ^ negated) + ((negated & doubled) << 1);
        lastResult = x % 128;
        var odd = x % 2;
        // notifyTarget runs before the parity test, so the target is reached in both cases.
        ClickTarget.notifyTarget(anchor.target);
        if (odd == 0) {
            throw null;
        }
        return null;
    }

    @Override
    public final void onClick(View view) {
        // The int arguments are not read by dispatch; only the listener and the view are used.
        dispatch(new Object[]{this, view}, -293851044, 293851044, System.identityHashCode(this));
    }

    public TargetClickListener(ClickTarget clickTarget) {
        this.target = clickTarget;
    }
}
