/*
 * Bridges the activity's context-available event back into TabsActivityBase. The listener holds
 * its owning activity, and onContextAvailable packs itself and the context into an array for
 * dispatch. notifyContext then forwards the owner to TabsActivityBase.dispatch with the same
 * argument triple attachToComponent uses. The static lookAhead and sequence counters are stepped
 * on each notification.
 */
package o;

import android.content.Context;

final class ContextCallback implements androidx.activity.contextaware.OnContextAvailableListener {
    private static int lookAhead = 0;
    private static int sequence = 1;
    private TabsActivityBase owner;

    /**
     * Ignores all three int arguments and always runs notifyContext.
     */
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        return notifyContext(objArr);
    }

    ContextCallback(TabsActivityBase base) {
        this.owner = base;
    }

    @Override
    public final void onContextAvailable(Context context) {
        dispatch(new Object[]{this, context}, -2111314092, 2111314092, System.identityHashCode(this));
    }

    /**
     * The third dispatch argument is read from a string resource of the current application, so
     * that string must hold at least three characters or substring throws. Any failure is rethrown
     * unchecked.
     */
    private static Object notifyContext(Object[] objArr) {
        try {
            ContextCallback contextCallback = (ContextCallback) objArr[0];
            Context context = (Context) objArr[1];
            int i = 2 % 2;
            int current = lookAhead;
            int i1 = current & 0xd;
            // Computes lookAhead + 13, because twice (a | b) minus (a ^ b) equals a + b. From 0
            // this gives 13, which is odd, so the else branch runs and sequence becomes 13.
            int i2 = ((current ^ 0xd | i1) << 1) - ((current | 0xd) & ~i1);
            sequence = i2 % 128;
            if (i2 % 2 == 0) {
                TabsActivityBase.dispatch(new Object[]{contextCallback.owner}, -1393259441, 1393259441, ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, null)).getApplicationContext().getResources().getString(2132082980).substring(0, 3).codePointAt(1) + 414530188);
                int i3 = 46 / 0;
            } else {
                TabsActivityBase.dispatch(new Object[]{contextCallback.owner}, -1393259441, 1393259441, ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, null)).getApplicationContext().getResources().getString(2132082980).substring(0, 3).codePointAt(1) + 414530188);
            }
            return null;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
