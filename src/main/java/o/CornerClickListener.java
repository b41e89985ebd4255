/*
 * Forwards a click to ClickTarget.performClick with the target given at construction. onClick
 * packs the listener and view into an array, and dispatch passes only that array to handleClick.
 * The static counters sequence and generation are shared by all instances and are updated around
 * the call.
 */
package o;

import android.view.View;

public final class CornerClickListener implements View.OnClickListener {
    private static int sequence;
    private static int generation = 1;
    private ClickTarget target;

    public CornerClickListener(ClickTarget gasState) {
        // Every click on this listener goes to this target.
        this.target = gasState;
    }

    public static Object dispatch(Object[] args, int i, int valueMaskFlags, int argCount) {
        return handleClick(args);
    }

    // The counter arithmetic around the call only feeds the two counters into each other.
    private static Object handleClick(Object[] args) {
        CornerClickListener listener = (CornerClickListener) args[0];
        View view = (View) args[1];
        int i = 2 % 2;
        int seq = sequence;
        int seqMasked = seq & 0x5d;
        // Since the masked bits OR'd in give seq | 0x5d, this equals sequence + 93; starting from
        // sequence 0, generation becomes 93.
        int seqNext = seqMasked + (seq ^ 0x5d | seqMasked);
        generation = seqNext % 128;
        if (seqNext % 2 == 0) {
            ClickTarget.performClick(listener.target);
            ((Object) null).hashCode();
            throw null;
        }
        ClickTarget.performClick(listener.target);
        int gen = generation;
        int genMasked = gen & 0x2b;
        // Reduces to generation + 43 (0x2b); generation 93 gives 136, so sequence becomes 136 %
        // 128 = 8.
        int genNext = genMasked - ~-(-(gen ^ 0x2b | genMasked)) - 1;
        sequence = genNext % 128;
        int parity = genNext % 2;
        return null;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object[] args = {this, view};
        int identifier = System.identityHashCode(this);
        // dispatch never reads the numeric arguments.
        dispatch(args, 7157844, -7157844, identifier);
    }
}
