/*
 * Context-available callback that forwards its Publisher to Publisher.dispatch with the same flags
 * as ensureScheduled, so scheduling runs once a context exists. Its own dispatch ignores every
 * flag and always calls the static handler, which also steps two static counters of its own.
 */
package o;

import android.content.Context;

final class PublisherContextListener
implements androidx.activity.contextaware.OnContextAvailableListener {
    /**
     * Set once in the constructor; the handler reads it to choose which activity to forward.
     */
    private Publisher publisher;
    private static int stateCounter;
    private static int stateIndex = 1;

    public static Object dispatch(Object[] args, int flag, int flag1, int flag2) {
        return PublisherContextListener.onContextAvailable(args);
    }

    PublisherContextListener(Publisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Object[] args = new Object[]{this, context};
        // Passes this and the context; the handler reads args[0] as the listener and args[1] as a
        // Context.
        dispatch(args, 1906579353, -1906579353, System.identityHashCode(this));
    }

    private static Object onContextAvailable(Object[] args) {
        PublisherContextListener publisherContextListener = (PublisherContextListener) args[0];
        Context context = (Context) args[1];
        int zero = 2 % 2;
        int counter = stateCounter;
        int masked = counter & 0xf;
        int shifted = (counter ^ 0xf | masked) << 1;
        int negated = -((counter | 0xf) & ~masked);
        // The shifts reduce to stateCounter + 15; for example 0 gives 15, so stateIndex becomes
        // 15.
        int next = (shifted & negated) + (shifted | negated);
        stateIndex = next % 128;
        if (next % 2 == 0) {
            Object[] forwarded = new Object[]{publisherContextListener.publisher};
            Publisher.dispatch(forwarded, 443860959, -443860954, System.identityHashCode(publisherContextListener.publisher));
            int fault = 42 / 0;
        } else {
            Object[] forwarded = new Object[]{publisherContextListener.publisher};
            Publisher.dispatch(forwarded, 443860959, -443860954, System.identityHashCode(publisherContextListener.publisher));
        }
        return null;
    }
}
