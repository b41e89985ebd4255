/*
 * bind stores an ItemListener in a ToggleItem's listener field. It packs both into an array; the
 * public dispatch ignores its int arguments, and the private one makes the assignment and sets
 * stateB from counter.
 */
package o;

public final class TouchBinder
{
    private static int stateB;
    private static int counter = 1;
    
    public static void bind(ToggleItem self, ItemListener listener)
    {
        dispatch(new Object[] { self, listener }, -1003884586, 1003884586, (int) System.currentTimeMillis());
    }
    
    private static Object dispatch(Object[] x)
    {
        ToggleItem self = (ToggleItem) x[0];
        ItemListener touchListener = (ItemListener) x[1];
        int zero = 2 % 2;
        int count = counter;
        // Twice the OR minus the XOR is the sum, so next is counter + 41; counter 1 gives stateB
        // 42.
        int next = 2 * (count | 42) - (count ^ 42) - 1;
        stateB = next % 128;
        int parity = next % 2;
        self.listener = touchListener;
        if (parity != 0)
            throw null;
        int count2 = counter;
        // AND plus OR is the sum, so after is counter + 49.
        int after = (count2 & 50) + (count2 | 50) - 1;
        stateB = after % 128;
        if (after % 2 != 0)
        {
            int fail = 3 / 0;
        }
        return null;
    }
    
    public static Object dispatch(Object[] override, int argsCount,
                                  int length, int hashCode)
    {
        return dispatch(override);
    }
}
