/*
 * Handles a view click by passing the held item to ClickableItem.onItemClicked through the static
 * dispatch helper, which does not read its three int arguments.
 */
package internal;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    private static int counter = 1;
    private static int state = 0;
    private ClickableItem holder;

    public static Object dispatch(Object[] args, int first, int second, int seed) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        ItemClickListener listener = (ItemClickListener) args[0];
        View view = (View) args[1];
        int i = 2 % 2;
        // state is never assigned in this class, so current is 0, next is 99, counter becomes 99
        // and parity is 1, which is the path that returns null after the call.
        int current = ItemClickListener.state;
        int common = current & 0x63;
        int combined = -(-(current ^ 0x63 | common));
        // Evaluates to current + 0x63; an even result throws after the call
        int next = (common & combined) + (combined | common);
        counter = next % 128;
        int parity = next % 2;
        ClickableItem.onItemClicked(listener.holder);
        if (parity == 0) {
            throw null;
        }
        return null;
    }

    @Override
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, 88340183, -88340183, System.identityHashCode(this));
    }

    public ItemClickListener(ClickableItem holder) {
        this.holder = holder;
    }
}
