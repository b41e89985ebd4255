/*
 * Handles a view click by packing the handler and the clicked view into an array and routing it
 * through the static dispatch to handleClick. handleClick passes the handler's decryptor to
 * StringDecryptor.invoke and updates the shared static counter seedIndex from seed along the way.
 */
package o;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    private static int seed = 1;
    private static int seedIndex = 0;
    private StringDecryptor decryptor;

    public ClickHandler(StringDecryptor stringDecryptor) {
        this.decryptor = stringDecryptor;
    }

    @Override
    public final void onClick(View v) {
        // The handler and view go in that order because handleClick reads them back by index;
        // dispatch ignores all three integers.
        dispatch(new Object[]{this, v}, 645142650, -645142650, System.identityHashCode(this));
    }

    public static Object dispatch(Object[] args, int first, int second, int third) {
        return handleClick(args);
    }

    private static Object handleClick(Object[] args) {
        Object[] decryptorArgs = new Object[1];
        ClickHandler clickHandler = (ClickHandler) args[0];
        View view = (View) args[1];
        int i = 2 % 2;
        int current = seed;
        int xorPart = current ^ 0x1d;
        int carry = -(-((current & 0x1d) << 1));
        int sum = (xorPart & carry) + (carry | xorPart);
        // The xor plus shifted carry adds the two values, so sum is seed + 29; with seed at 1,
        // seedIndex becomes 30, and seed itself is never written here.
        seedIndex = sum % 128;
        int parity = sum % 2;
        decryptorArgs[0] = clickHandler.decryptor;
        // The decryptor is the only array element.
        StringDecryptor.invoke(decryptorArgs, 636165690, -636165689, (int) System.currentTimeMillis());
        int next = seed;
        // This is seed + 13, which is 14 for a seed of 1; that is even, so the branch below is not
        // taken.
        int total = (next ^ 0xd) + ((next & 0xd) << 1);
        seedIndex = total % 128;
        if (total % 2 != 0) {
            int trap = 26 / 0;
        }
        return null;
    }
}
