/*
 * Forwards a compound button's checked-change event to ToggleItem.onCheckChanged, passing the
 * ToggleItem given at construction, the view and the new state. onCheckedChanged packs these into
 * an array. The public dispatch ignores its three int arguments and passes the array to the
 * private one, which unpacks it and steps the static counter and stateA around the call.
 */
package o;

import android.widget.CompoundButton;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener
{
    private static int stateA;
    private static int counter = 1;
    private ToggleItem target;
    
    @Override
    public final void onCheckedChanged(CompoundButton view, boolean checked)
    {
        dispatch(new Object[] { this, view, Boolean.valueOf(checked) }, 2011763336, -2011763336, System.identityHashCode(this));
    }
    
    private static Object dispatch(Object[] x)
    {
        CheckedChangeDispatcher self = (CheckedChangeDispatcher) x[0];
        CompoundButton view = (CompoundButton) x[1];
        boolean checked = ((Boolean) x[2]).booleanValue();
        int zero = 2 % 2;
        int state = stateA;
        // XOR plus the shifted AND is plain addition, so next is stateA + 41; stateA 0 gives
        // counter 41.
        int next = (state ^ 41) + ((state & 41) << 1);
        counter = next % 128;
        int parity = next % 2;
        ToggleItem.onCheckChanged(self.target, view, checked);
        int count = counter;
        // AND plus OR of two values is their sum, so after is counter + 55; counter 41 gives
        // stateA 96.
        int after = (count & 55) + (count | 55);
        stateA = after % 128;
        int afterParity = after % 2;
        return null;
    }
    
    public CheckedChangeDispatcher(ToggleItem self)
    {
        this.target = self;
    }
    
    public static Object dispatch(Object[] override, int argsCount,
                                  int length, int hashCode)
    {
        return dispatch(override);
    }
}
