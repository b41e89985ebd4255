/*
 * Forwards each click on a view to a ClickHandler. onClick packs itself and the view into an
 * array, dispatch passes that array to handleClick, and handleClick hands the stored delegate to
 * the static ClickHandler.onClicked.
 */
package o;

import android.view.View;

public final class DelegatingClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor and passed to ClickHandler.onClicked on every click.
     */
    private ClickHandler delegate;
    private static int stateA = 0;
    private static int stateB = 1;

    /**
     * The three int arguments never change the outcome; every call goes to handleClick.
     */
    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        DelegatingClickListener listener = (DelegatingClickListener) args[0];
        View view = (View) args[1];
        int ignored = 2 % 2;
        int i = stateB;
        int i2 = (i | 89) << 1;
        int i3 = -(((~i) & 89) | (i & ~89));
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        stateA = i4 % 128;
        int i5 = i4 % 2;
        ClickHandler.onClicked(listener.delegate);
        int i6 = stateB;
        int i7 = i6 & 91;
        int i8 = i6 | 91;
        int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
        stateA = i9 % 128;
        int i10 = i9 % 2;
        return null;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        dispatch(new Object[]{this, view}, 2109078406, -2109078406, System.identityHashCode(this));
    }

    public DelegatingClickListener(ClickHandler delegate) {
        this.delegate = delegate;
    }
}
