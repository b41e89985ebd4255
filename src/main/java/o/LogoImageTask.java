/*
 * Runnable that, when run, passes its NearByReadersAdapter to NearByReadersAdapter.dispatchCall.
 * run packs this task into an array, dispatch ignores its three int arguments and hands the array
 * to invoke, and invoke reads the adapter from the task in element 0.
 */
package o;

import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.NearByReadersAdapter;

public final class LogoImageTask implements java.lang.Runnable {
    private static int counter = 0;
    private static int index = 1;
    private NearByReadersAdapter adapter;

    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        return invoke(objArr);
    }

    private static Object invoke(Object[] objArr) {
        Object[] objArr2 = new Object[1];
        LogoImageTask logoImageTask = (LogoImageTask) objArr[0];
        int i = 2 % 2;
        int current = counter;
        int i1 = current & 99;
        int i2 = current ^ 99 | i1;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        index = i3 % 128;
        int i4 = i3 % 2;
        // The adapter is the only element of the array given to dispatchCall.
        objArr2[0] = logoImageTask.adapter;
        NearByReadersAdapter.dispatchCall(objArr2, 821846555, -821846538, (int) System.currentTimeMillis());
        int current2 = counter;
        int i5 = current2 & 15;
        int i6 = -(-(current2 | 15));
        int i7 = (i5 & i6) + (i6 | i5);
        index = i7 % 128;
        int i8 = i7 % 2;
        return null;
    }

    @Override // java.lang.Runnable
    public final void run() {
        dispatch(new Object[]{this}, -1867731737, 1867731737, System.identityHashCode(this));
    }

    public LogoImageTask(NearByReadersAdapter nearByReadersAdapter) {
        this.adapter = nearByReadersAdapter;
    }
}
