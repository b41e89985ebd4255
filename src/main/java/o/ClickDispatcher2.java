/*
 * Forwards a view click to ClickTarget.handleClick with the ClickTarget given at construction.
 * onClick packs itself and the view into an array. The public dispatch ignores its int arguments,
 * and the private one unpacks the array, sets counter from stateC and makes the call.
 */
package o;

import android.view.View;

public final class ClickDispatcher2 implements View.OnClickListener
{
    private static int stateC;
    private static int counter = 1;
    private ClickTarget target;
    
    @Override
    public final void onClick(View view)
    {
        dispatch(new Object[] { this, view }, 255110792, -255110792, System.identityHashCode(this));
    }
    
    private static Object dispatch(Object[] stocks)
    {
        ClickDispatcher2 self = (ClickDispatcher2) stocks[0];
        View view = (View) stocks[1];
        int zero = 2 % 2;
        int oldState = stateC;
        int low = oldState & 1;
        // next is stateC + 1. With the low bit clear, OR 1 adds one. With it set, clearing the bit
        // and adding 2 also adds one, so stateC 5 gives counter 6.
        int next = ((oldState | 1) & ~low) + (low << 1);
        counter = next % 128;
        if (next % 2 == 0)
        {
            ClickTarget.handleClick(new Object[] { self.target }, 1640350980, -1640350980, (int) System.currentTimeMillis());
            int fail = 73 / 0;
        }
        else
        {
            ClickTarget.handleClick(new Object[] { self.target }, 1640350980, -1640350980, (int) System.currentTimeMillis());
        }
        return null;
    }
    
    public ClickDispatcher2(ClickTarget target)
    {
        this.target = target;
    }
    
    public static Object dispatch(Object[] override, int argsCount,
                                  int length, int hashCode)
    {
        return dispatch(override);
    }
}
