/*
 * Supplies Event objects through one static dispatch method that routes each request by the sum of
 * two integer arguments. get() and newEvent() take the instance routes, while bindProvider obtains
 * an Event from a KeyProvider and a Context. Two static counters, shared by all instances, are
 * rewritten on routed calls.
 */
package app;

import android.content.Context;

public final class EventFactory implements Supplier<Event> {
    private static int sequence;
    private static int counter = 1;
    private Holder<Context> contextHolder;
    private KeyProvider keyProvider;

    // Picks the route from key + offset: 1 creates an event from the fields,
    // 2 provides one from a KeyProvider and a Context, anything else fetches one through route 1.
    public static Object dispatch(Object[] args, int key, int offset, int seed) {
        // Worked sums: bindProvider gives 501781136 + -501781134 = 2, so provideEvent; newEvent
        // gives -1999103391 + 1999103392 = 1, so createEvent; get gives 0, so fetchEvent. The seed
        // argument plays no part in routing.
        int route = key + offset;
        return route != 1 ? route != 2 ? fetchEvent(args) : provideEvent(args) : createEvent(args);
    }

    private static Object fetchEvent(Object[] args) {
        EventFactory factory = (EventFactory) args[0];
        sequence = (counter + 37) % 128;
        // Re-dispatches with a sum of 1, so fetching reduces to createEvent on the same factory.
        Event event = (Event) dispatch(new Object[]{factory}, -1999103391, 1999103392,
                System.identityHashCode(factory));
        int next = counter + 21;
        sequence = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return event;
    }

    private static Object createEvent(Object[] args) {
        EventFactory factory = (EventFactory) args[0];
        KeyProvider provider = factory.keyProvider;
        Holder<Context> holder = factory.contextHolder;
        // The fields are never assigned, so no event can be created from them.
        throw new NullPointerException();
    }

    private static Object provideEvent(Object[] args) {
        KeyProvider provider = (KeyProvider) args[0];
        Context context = (Context) args[1];
        counter = (sequence + 63) % 128;
        Event event = (Event) KeyProvider.invoke(new Object[]{provider, context}, 1711831548, -1711831548,
                System.identityHashCode(provider));
        // This check keeps the KeyProvider route from ever handing a null Event to callers.
        if (event == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        sequence = (counter + 1) % 128;
        return event;
    }

    @Override
    public final Event get() {
        return (Event) dispatch(new Object[]{this}, -1623840067, 1623840067, System.identityHashCode(this));
    }

    public static Event bindProvider(KeyProvider keyProvider, Context context) {
        return (Event) dispatch(new Object[]{keyProvider, context}, 501781136, -501781134,
                (int) System.currentTimeMillis());
    }

    private Event newEvent() {
        return (Event) dispatch(new Object[]{this}, -1999103391, 1999103392, System.identityHashCode(this));
    }
}
