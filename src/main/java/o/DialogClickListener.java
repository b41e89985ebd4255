/*
 * Forwards each dialog click, through the static dispatch and handleClick, to
 * DialogController.ClickAction.invoke with the stored factory and dialog. handleClick also
 * rewrites sequenceIndex from sequence, using bit arithmetic that reduces to plain addition.
 */
package o;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    private static int sequence;
    private static int sequenceIndex = 1;
    private AppDialog dialog;
    private DialogController.DialogFactory factory;

    public DialogClickListener(DialogController.DialogFactory dialogFactory, AppDialog appDialog) {
        this.factory = dialogFactory;
        this.dialog = appDialog;
    }

    @Override
    public final void onClick(View view) {
        // dispatch ignores its three int arguments and returns the result of handleClick.
        dispatch(new Object[]{this, view}, -856431700, 856431700, System.identityHashCode(this));
    }

    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        return handleClick(objArr);
    }

    private static Object handleClick(Object[] objArr) {
        DialogClickListener dialogClickListener = (DialogClickListener) objArr[0];
        View view = (View) objArr[1];
        int zero = 2 % 2;
        // opaque counter arithmetic around the forwarded call
        int seq = sequence;
        // sum equals sequence + 30 and next equals sum - 1, so next is sequence + 29; with
        // sequence at its default 0, next is 29, which is odd, so the branch below is skipped.
        int sum = ((seq | 0x1e) << 1) - (seq ^ 0x1e);
        int next = ~sum + (sum << 1);
        sequenceIndex = next % 128;
        if (next % 2 == 0) {
            DialogController.ClickAction.invoke(new Object[]{dialogClickListener.factory, dialogClickListener.dialog}, -1690354552, 1690354568, (int) System.currentTimeMillis());
            throw null;
        }
        DialogController.ClickAction.invoke(new Object[]{dialogClickListener.factory, dialogClickListener.dialog}, -1690354552, 1690354568, (int) System.currentTimeMillis());
        int current = sequence;
        int xor = current & ~0x43 | ~current & 0x43;
        int carry = (current & 0x43) << 1;
        // xor plus carry adds 67 to sequence, so with sequence at 0, sequenceIndex becomes 67.
        int updated = (xor & carry) + (carry | xor);
        sequenceIndex = updated % 128;
        int parity = updated % 2;
        return null;
    }
}
