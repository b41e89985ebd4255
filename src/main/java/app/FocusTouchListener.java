/*
 * Touch listener that forwards each event to a TouchTarget. onTouch packs itself, the view and the
 * event into an array, dispatch hands that array to handleTouch, and handleTouch unpacks it by
 * index and returns the boolean from TouchTarget.onTouchEvent.
 */
package app;

import android.view.MotionEvent;
import android.view.View;

public final class FocusTouchListener implements View.OnTouchListener {
    private TouchTarget target;
    private static int sequence = 1;
    private static int lastIndex;

    public static Object dispatch(Object[] args, int occurrence, int len, int key) {
        return handleTouch(args);
    }

    private static Object handleTouch(Object[] args) {
        FocusTouchListener client = (FocusTouchListener) args[0];
        View v = (View) args[1];
        MotionEvent event = (MotionEvent) args[2];
        int i = 2 % 2;
        int next = lastIndex;
        int lsb = next & 33;
        next = ((next ^ 33) | lsb);
        int result = lsb + next;
        sequence = result % 128;
        int index = result % 2;
        boolean response = ((boolean) TouchTarget.onTouchEvent(client.target, event));
        int n = sequence + 3;
        lastIndex = n % 128;
        int parity = n % 2;
        return response;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The array order this, view, event must match the indices that handleTouch casts. The
        // view plays no part in the result.
        return (Boolean) dispatch(new Object[]{this, view, event},
                -1311712361, 1311712361, System.identityHashCode(this));
    }

    public FocusTouchListener(TouchTarget target) {
        this.target = target;
    }
}
