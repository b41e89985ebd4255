/*
 * Implements DragListener by handing each drag change to MobileAccessApplication.handleEvent
 * together with the stored application. onDragChanged packs itself and the event into an array for
 * dispatch, which unpacks them and advances two shared counters around the call.
 */
package o;

import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication;

public final class DragStateListener implements DragListener {
    private static int callCounter = 1;
    private static int callParity = 0;
    private MobileAccessApplication app;

    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        return handle(objArr);
    }

    @Override
    public final void onDragChanged(Object obj) {
        dispatch(new Object[]{this, obj}, -2106148522, 2106148522, System.identityHashCode(this));
    }

    private static Object handle(Object[] objArr) {
        DragStateListener dragStateListener = (DragStateListener) objArr[0];
        Object event = objArr[1];
        int i = 2 % 2;
        int counter = callCounter;
        // The bit operations add 0x7b to the counter: (c&b) plus the identity 2(x|y)-(x^y) = x+y
        // give c+123, so a counter of 1 yields 124.
        int i1 = counter & 0x7b;
        int i2 = counter ^ 0x7b | i1;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        callParity = i3 % 128;
        int i4 = i3 % 2;
        // The event must be an AppEvent, or the cast throws ClassCastException before the
        // application is called.
        MobileAccessApplication.handleEvent(dragStateListener.app, (AppEvent) event);
        int parity = callParity;
        // (p&0x3d)+(p|0x3d) equals p+61, so a parity of 124 makes callCounter 185%128 = 57.
        int i5 = (parity & 0x3d) + (parity | 0x3d);
        callCounter = i5 % 128;
        int i6 = i5 % 2;
        return null;
    }

    public DragStateListener(MobileAccessApplication mobileAccessApplication) {
        this.app = mobileAccessApplication;
    }
}
