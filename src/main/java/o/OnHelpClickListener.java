/*
 * Forwards a view click to a ClickHandler: onClick packs the listener and the view into an array,
 * dispatch passes it on, and performClick unpacks it and calls ClickHandler.handleClick with the
 * stored target.
 */
package o;

import android.view.View;

public final class OnHelpClickListener implements View.OnClickListener {
    // Control-flow counters used by the obfuscated branch in performClick.
    private static int flowSeed = 1;
    private static int flowState;
    /**
     * Set once by the constructor and passed to ClickHandler.handleClick each time a click reaches
     * performClick.
     */
    private ClickHandler target;


    public OnHelpClickListener(ClickHandler helper) {
        this.target = helper;
    }

    @Override
    public void onClick(View v) {
        dispatch(new Object[]{this, v}, 1517279643, -1517279643, System.identityHashCode(this));
    }

    public static Object dispatch(Object[] args, int key, int negatedKey, int identityHash) {
        return performClick(args);
    }

    private static Object performClick(Object[] args) {
        OnHelpClickListener listener = (OnHelpClickListener) args[0];
        View view = (View) args[1];
        int zero = 2 % 2;
        int seed = OnHelpClickListener.flowSeed;
        int low = seed & 0x55;
        int high = seed | 0x55;
        // Equals seed + 0x55, because (s & m) + (s | m) = s + m; with flowSeed 1 this gives 1 + 85
        // = 86, so flowState becomes 86.
        int next = (low ^ high) + ((high & low) << 1);
        flowState = next % 128;
        int parity = next % 2;
        ClickHandler.handleClick(listener.target);
        if (parity != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

}
