/*
 * A click listener that forwards each click to KeyEntry.onClicked for the KeyEntry it was built
 * with. onClick routes the call through dispatch. dispatch ignores its three int arguments and
 * passes the array holding this listener and the view to handleClick. Before forwarding,
 * handleClick rewrites the static state field from seed.
 */
package o;

import android.view.View;

public final class KeyEntryClickListener implements View.OnClickListener {
    private static int seed = 1;
    private static int state;
    private KeyEntry target;

    public static Object dispatch(Object[] msg, int opcode, int mask, int index) {
        return handleClick(msg);
    }

    // Obfuscated counter arithmetic surrounds the forwarded click.
    private static Object handleClick(Object[] msg) {
        KeyEntryClickListener self = (KeyEntryClickListener) msg[0];
        View view = (View) msg[1];
        int modulo = 2 % 2;
        int seedVal = seed;
        int a1 = (seedVal | 0x35) << 1;
        int a2 = -(seedVal ^ 0x35);
        int sum = (a1 & a2) + (a1 | a2);
        state = sum % 128;
        int flag = sum % 2;
        KeyEntry.onClicked(self.target);
        if (flag != 0) {
            throw null;
        }
        return null;
    }

    @Override
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, -335427690, 335427690, System.identityHashCode(this));
    }

    public KeyEntryClickListener(KeyEntry target) {
        this.target = target;
    }
}
