/*
 * When the owning ActivityBase's context becomes available, this runs that activity's one-time
 * initializer through ActivityBase.dispatch with selector -1439118221 and offset 1439118221, which
 * sum to route 0. The local dispatch ignores its selector, offset and hash and always calls run,
 * which reads the owner captured at construction. Any exception, including checked reflection
 * ones, is rethrown unwrapped.
 */
package o;

import android.content.Context;

final class ActivityBaseCallback implements androidx.activity.contextaware.OnContextAvailableListener {
    private static int counter;
    private static int state = 1;
    /**
     * The activity that registered this listener in its constructor.
     */
    private ActivityBase owner;

    ActivityBaseCallback(ActivityBase activityBase) {
        super();
        this.owner = activityBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        dispatch(new Object[]{this, context}, 1273523972, -1273523972, System.identityHashCode(this));
    }

    private static Object run(Object[] args) {
        try {
            Object[] forwarded = new Object[1];
            ActivityBaseCallback self = (ActivityBaseCallback) args[0];
            Context context = (Context) args[1];
            int zero = 2 % 2;
            int current = ActivityBaseCallback.counter;
            int shifted = (current | 0x57) << 1;
            int negated = -(~current & 0x57 | current & ~0x57);
            // Reduces to counter + 87; counter is only ever read in this class, so it stays 0 and
            // state becomes 87.
            int next = ((shifted | negated) << 1) - (negated ^ shifted);
            state = next % 128;
            int parity = next % 2;
            forwarded[0] = self.owner;
            // The hash argument reads an application resource through reflection; it does not
            // change the route, but its failures are rethrown.
            ActivityBase.dispatch(forwarded, -1439118221, 1439118221,
                    ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null, null)).getApplicationContext().getResources().getString(2132082980).substring(0, 3)
                    .codePointAt(1) + 1471152801);
            int after = ActivityBaseCallback.counter;
            int widened = (after & 0x1e) + (after | 0x1e);
            // Equals counter + 29, i.e. 29, which is odd, so null is returned.
            int folded = ~widened + (widened << 1);
            state = folded % 128;
            if (folded % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static Object dispatch(Object[] args, int selector, int offset, int hash) {
        return ActivityBaseCallback.run(args);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
