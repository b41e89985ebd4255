/*
 * Forwards view clicks to a ClickHandler. onClick packs itself and the view into an argument array
 * and passes it through dispatch to handleClick, which calls ClickHandler.onViewClicked with the
 * stored handler. The static seed and index fields are shared by every instance.
 */
package o;

import android.view.View;

public final class ClickHandlerListener implements View.OnClickListener {
    private static int index;
    private static int seed;
    private ClickHandler listener;

    static {
        index = 0;
        seed = 1;
    }

    public static Object dispatch(Object[] args, int code, int check, int identity) {
        return handleClick(args);
    }

    /**
     * args[0] must be a ClickHandlerListener and args[1] a View, cast without checks. With seed
     * left at 1, next is 62, which is even, so the click is forwarded once and index becomes 62
     * and then 46.
     */
    private static Object handleClick(Object[] args) {
        ClickHandlerListener clickListener = (ClickHandlerListener) args[0];
        View view = (View) args[1];
        int i = 2 % 2;
        int current = seed;
        int common = current & 0x3d;
        // evaluates to seed + 61
        int next = ((current ^ 0x3d | common) << 1) - ~-((current | 0x3d) & ~common) - 1;
        index = next % 128;
        if (next % 2 != 0) {
            ClickHandler.onViewClicked(clickListener.listener);
            throw null;
        }
        ClickHandler.onViewClicked(clickListener.listener);
        int after = seed + 45;
        index = after % 128;
        int parity = after % 2;
        return null;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, -1849409438, 1849409438, System.identityHashCode(this));
    }

    public ClickHandlerListener(ClickHandler handler) {
        this.listener = handler;
    }
}
