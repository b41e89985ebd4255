/*
 * Base activity that, once a context is available, fetches its component a single time, links a
 * secure element from the application's retained host to the activity's default view-model
 * creation extras, and unlinks them on destroy. Every entry point wraps the instance in a
 * one-element array and calls dispatch, whose flag arithmetic picks a static handler that reads
 * args[0] back as the Publisher. A continuation holder is created lazily under a per-instance lock
 * and shared by later lookups. Two static counters, stateIndex and stateCounter, are stepped on
 * nearly every path and shared by all instances.
 */
package o;

import android.content.Context;
import android.os.Bundle;

import java.util.Set;

public abstract class Publisher extends BaseActivity implements HasFixedId {

    /**
     * Taken from the application's SearchEventHost in setupLoggerFactory; stays null when the
     * application is not an ApplicationHost, which onDestroy checks before clearing.
     */
    private SecureElement secureElement;
    /**
     * Both counters are static, so every Publisher instance advances the same pair; each write
     * keeps the value in -127..127 through Java's signed % 128.
     */
    private static int stateIndex = 1;
    private static int stateCounter;

    /**
     * Guards only the lazy creation of continuation; volatile lets the unlocked first check see a
     * fully built holder.
     */
    private final Object lock = new Object();
    private volatile ContinuationHolder continuation;
    /**
     * Set on the first runScheduling pass so the component is fetched once; it is read and written
     * outside the lock.
     */
    private boolean scheduled = false;

    // Routes a call to the handler selected by the encoded flag arguments.
    public static Object dispatch(Object[] object, int flag, int flag1, int flag2) {
        // Results outside 1..5 fall to createContinuation, so that handler also serves as the
        // default route.
        switch (flag * 306 + 610 + flag1 * 306 + (~(flag | flag1) | ~(flag | flag2)) * 305 + (~(flag | ~flag2) | ~flag1) * 305) {
            case 1:
                return setupLoggerFactory(object);
            case 2:
                return resolveContinuation(object);
            case 3:
                return getScheduleImpl(object);
            case 4:
                return initContextListener(object);
            case 5:
                return runScheduling(object);
            default:
                return createContinuation(object);
        }
    }

    Publisher() {
        super();
        Object[] args = new Object[]{this};
        // Same flags as triggerDestroy, so construction and that method reach the same handler.
        dispatch(args, -48280564, 48280568, System.identityHashCode(this));
    }

    private static Object initContextListener(Object[] args) {
        Publisher publisher = (Publisher) args[0];
        int zero = 2 % 2;
        // The listener later calls dispatch with the flags that ensureScheduled uses, so
        // scheduling starts once a context exists.
        publisher.addContextListener(new PublisherContextListener(publisher));
        // Example: stateIndex 1 gives next 6, so stateCounter becomes 6.
        int next = stateIndex + 5;
        stateCounter = next % 128;
        int parity = next % 2;
        return null;
    }

    private static Object setupLoggerFactory(Object[] args) {
        Publisher publisher = (Publisher) args[0];
        int zero = 2 % 2;
        int counter = stateCounter;
        int shifted = (counter | 0x41) << 1;
        int negated = -(counter ^ 0x41);
        // (a & b) + (a | b) equals a + b, so next works out to stateCounter + 65; for example 0
        // gives 65.
        int next = (shifted & negated) + (negated | shifted);
        stateIndex = next % 128;
        if (next % 2 == 0) {
            boolean hosted = publisher.getApplication() instanceof ApplicationHost;
            throw null;
        }
        setup:
        {
            // Nothing is linked unless the application is an ApplicationHost; control then goes
            // straight to the tail update.
            if (publisher.getApplication() instanceof ApplicationHost) {
                int current = stateCounter;
                int masked = current & 0x71;
                int combined = -(-(current ^ 0x71 | masked));
                // masked + (stateCounter | 0x71) reduces to stateCounter + 113.
                int step = (masked ^ combined) + ((combined & masked) << 1);
                stateIndex = step % 128;
                int stepParity = step % 2;
                // Same flags as getContinuation, so the retained host comes from the lazily
                // created holder.
                SearchEventHost searchHost = (SearchEventHost) ((ContinuationHolder) dispatch(new Object[]{publisher},
                        -130670454, 130670457, System.identityHashCode(publisher))).retainedHost;
                FieldStore store = searchHost.oldState;
                Context context = searchHost.context;
                BoundFields fields = new BoundFields(store, new SearchEventHostFactory(searchHost, context));
                int index = stateIndex;
                int advanced = (index & 0x7e) + (index | 0x7e) - 1;
                stateCounter = advanced % 128;
                int advancedParity = advanced % 2;
                // The bound fields are keyed by callback class; the host under
                // ConfigurationKeysRequestedCallback becomes this activity's secure element.
                SecureElement element = fields.get(SearchEventHost.ConfigurationKeysRequestedCallback.class).host;
                publisher.secureElement = element;
                int probe = stateIndex + 55;
                stateCounter = probe % 128;
                check:
                {
                    // Either branch leaves the check block when creationExtras is already set,
                    // keeping existing extras instead of overwriting them.
                    if (probe % 2 != 0) {
                        SecureElementState state = element.state;
                        CreationExtras extras = element.creationExtras;
                        int fault = 90 / 0;
                        if (extras != null) {
                            break check;
                        }
                    } else {
                        SecureElementState state = element.state;
                        if (element.creationExtras != null) {
                            break check;
                        }
                    }
                    int latest = stateIndex;
                    // Adds 111 to stateIndex; the next step adds 93 to the same starting value,
                    // overwriting stateCounter.
                    int first = (latest ^ 0x6f) + ((latest & 0x6f) << 1);
                    stateCounter = first % 128;
                    int firstParity = first % 2;
                    int second = (latest ^ 0x5d) + ((latest & 0x5d) << 1);
                    stateCounter = second % 128;
                    if (second % 2 != 0) {
                        SecureElement stored = publisher.secureElement;
                        publisher.getDefaultViewModelCreationExtras();
                        SecureElementState state = stored.state;
                        throw null;
                    }
                    SecureElement stored = publisher.secureElement;
                    CreationExtras extras = publisher.getDefaultViewModelCreationExtras();
                    SecureElementState state = stored.state;
                    // Attaches the activity's default creation extras; break setup then skips the
                    // update meant for the already-linked case.
                    stored.creationExtras = extras;
                    int done = stateCounter + 103;
                    stateIndex = done % 128;
                    int doneParity = done % 2;
                    break setup;
                }
                int remaining = stateCounter;
                // Twice (r | 0x79) minus (r ^ 0x79) equals r + 121.
                int mixed = ((remaining ^ 0x79 | remaining & 0x79) << 1) - (~remaining & 0x79 | remaining & ~0x79);
                stateIndex = mixed % 128;
                int mixedParity = mixed % 2;
            }
        }
        int tail = stateIndex + 20;
        // ~tail + 2·tail equals tail − 1, so stateCounter becomes stateIndex + 19.
        int result = ~tail + (tail << 1);
        stateCounter = result % 128;
        int resultParity = result % 2;
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int zero = 2 % 2;
        int index = stateIndex;
        int masked = index & 0x3b;
        // (i & 0x3b) + (i | 0x3b) is i + 59; for example stateIndex 1 gives 60.
        int next = masked + (index ^ 0x3b | masked);
        stateCounter = next % 128;
        int parity = next % 2;
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate with triggerCreate's flags, so the handler sees an initialised
        // activity.
        dispatch(new Object[]{this}, 1626481428, -1626481427, System.identityHashCode(this));
        int counter = stateCounter;
        int toggled = counter & ~0xb | ~counter & 0xb;
        int carry = (counter & 0xb) << 1;
        // toggled + carry reduces to stateCounter + 11.
        int after = (toggled ^ carry) + ((carry & toggled) << 1);
        stateIndex = after % 128;
        int afterParity = after % 2;
    }

    @Override
    public void onDestroy() {
        int zero = 2 % 2;
        int index = stateIndex;
        int masked = index & 0x3b;
        // (i ^ 0x3b) + 2·(i & 0x3b) equals i + 59.
        int next = ((index | 0x3b) & ~masked) + (masked << 1);
        stateCounter = next % 128;
        int parity = next % 2;
        super.onDestroy();
        SecureElement element = secureElement;
        // Only unlinks when setupLoggerFactory actually stored an element.
        if (element != null) {
            int current = stateIndex;
            int step = (current & 0x17) + (current | 0x17);
            stateCounter = step % 128;
            if (step % 2 != 0) {
                element.creationExtras = null;
                ((Object) null).hashCode();
                throw null;
            }
            // Dropping the extras reference stops the retained secure element from holding this
            // destroyed activity's extras.
            element.creationExtras = null;
        }
        int counter = stateCounter;
        // Works out to stateCounter + 47.
        int after = (counter ^ 0x30) + ((counter & 0x30) << 1) - 1;
        stateIndex = after % 128;
        int afterParity = after % 2;
    }

    private static Object resolveContinuation(Object[] args) {
        Object[] forwarded = new Object[1];
        // The same one-element array is forwarded, so the holder lookup sees the same publisher.
        Publisher publisher = (Publisher) (forwarded[0] = args[0]);
        int zero = 2 % 2;
        int next = stateCounter + 125;
        stateIndex = next % 128;
        int parity = next % 2;
        ContinuationHolder continuationHolder = (ContinuationHolder) dispatch(forwarded, -130670454, 130670457, System.identityHashCode(publisher));
        Object value = continuationHolder.getValue();
        int counter = stateCounter;
        int masked = counter & 0x3d;
        // masked − ~(counter | 0x3d) − 1 reduces to counter + 61.
        int after = masked - ~(counter ^ 0x3d | masked) - 1;
        stateIndex = after % 128;
        if (after % 2 == 0) {
            int fault = 14 / 0;
        }
        return value;
    }

    @Override
    public BoundFields.Factory getDefaultViewModelProviderFactory() {
        int zero = 2 % 2;
        int counter = stateCounter;
        // 2·(c | 0x78) − (c ^ 0x78) − 1 equals c + 119.
        int next = ((counter | 0x78) << 1) - (counter ^ 0x78) - 1;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            super.getDefaultViewModelProviderFactory();
            ViewModelLookup.lookup(this, ViewModelRequest.Key.class);
            ((Object) null).hashCode();
            throw null;
        }
        BoundFields.Factory factory = super.getDefaultViewModelProviderFactory();
        ViewModelRequest.Result result = ViewModelLookup.lookup(this, ViewModelRequest.Key.class).getResult();
        Set<String> keys = result.keys;
        ViewModelOwner owner = result.owner;
        ViewModelFactoryWrapper viewModelFactoryWrapper = new ViewModelFactoryWrapper(keys, factory, owner);
        int index = stateIndex;
        int masked = index & 7;
        int combined = -(-(index ^ 7 | masked));
        // Adds 7 to stateIndex.
        int after = (masked ^ combined) + ((combined & masked) << 1);
        stateCounter = after % 128;
        if (after % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return viewModelFactoryWrapper;
    }

    private ContinuationHolder getScheduleContinuation() {
        // Same flags as the inner call in getScheduleImpl, so it builds a fresh holder without
        // going through the lock.
        return (ContinuationHolder) dispatch(new Object[]{this}, 359282769, -359282769, System.identityHashCode(this));
    }

    private static Object createContinuation(Object[] args) {
        Publisher publisher = (Publisher) args[0];
        int zero = 2 % 2;
        // Makes a new holder on every call; one holder per publisher is kept only because
        // getScheduleImpl caches the result.
        ContinuationHolder holder = new ContinuationHolder(publisher);
        int counter = stateCounter;
        // (c & 3) + (c | 3) is c + 3.
        int next = (counter & 3) + (counter | 3);
        stateIndex = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return holder;
    }

    // Creates the continuation holder only once, using double-checked locking.
    private static Object getScheduleImpl(Object[] args) {
        Publisher publisher = (Publisher) args[0];
        // The unlocked check lets later calls return the cached holder without taking the lock.
        if (publisher.continuation == null) {
            synchronized (publisher.lock) {
                // The second check stops two threads that both saw null from each creating a
                // holder.
                if (publisher.continuation == null) {
                    Object[] forwarded = new Object[]{publisher};
                    publisher.continuation = (ContinuationHolder) dispatch(forwarded, 359282769, -359282769, System.identityHashCode(publisher));
                }
            }
        }
        return publisher.continuation;
    }

    private void triggerCreate() {
        Object[] args = new Object[]{this};
        dispatch(args, 1626481428, -1626481427, System.identityHashCode(this));
    }

    protected final void ensureScheduled() {
        // Same flags that PublisherContextListener passes once a context is available.
        dispatch(new Object[]{this}, 443860959, -443860954, System.identityHashCode(this));
    }

    @Override
    public final Object getComponent() {
        return dispatch(new Object[]{this}, -465067695, 465067697, System.identityHashCode(this));
    }

    /**
     * Shares flags with the lookups in setupLoggerFactory and resolveContinuation.
     */
    private ContinuationHolder getContinuation() {
        return (ContinuationHolder) dispatch(new Object[]{this}, -130670454, 130670457, System.identityHashCode(this));
    }

    private void triggerDestroy() {
        Object[] args = new Object[]{this};
        dispatch(args, -48280564, 48280568, System.identityHashCode(this));
    }

    private static Object runScheduling(Object[] args) {
        Publisher publisher = (Publisher) args[0];
        int zero = 2 % 2;
        int counter = stateCounter;
        int toggled = counter ^ 0xf;
        int shifted = (counter & 0xf | toggled) << 1;
        int negated = -toggled;
        // 2·(c | 0xf) − (c ^ 0xf) reduces to c + 15.
        int next = (shifted ^ negated) + ((shifted & negated) << 1);
        int index = next % 128;
        stateIndex = index;
        int parity = next % 2;
        // Later calls skip the component fetch and only run the tail counter update.
        if (!publisher.scheduled) {
            int masked = index & 0x35;
            // ~-x is x − 1, so step equals 2·(i | 0x35) − (i ^ 0x35), that is i + 53.
            int step = ((index ^ 0x35 | masked) << 1) - ~-((index | 0x35) & ~masked) - 1;
            stateCounter = step % 128;
            Object component;
            if (step % 2 != 0) {
                publisher.scheduled = true;
                // Uses getComponent's flags; both branches do the same work.
                component = dispatch(new Object[]{publisher}, -465067695, 465067697, System.identityHashCode(publisher));
            } else {
                publisher.scheduled = true;
                component = dispatch(new Object[]{publisher}, -465067695, 465067697, System.identityHashCode(publisher));
            }
            ActivityInjector injector = (ActivityInjector) component;
            int current = stateIndex;
            int flipped = current & ~0x19 | ~current & 0x19;
            int carry = (current & 0x19) << 1;
            int after = (flipped ^ carry) + ((flipped & carry) << 1);
            stateCounter = after % 128;
            int afterParity = after % 2;
            // The cast throws ClassCastException unless this publisher is a SettingsActivity.
            SettingsActivity activity = (SettingsActivity) publisher;
            int doubled = ((current | 0x50) << 1) - (current ^ 0x50);
            // Adds 80 and then subtracts 1, so stateCounter becomes current + 79.
            int last = ~doubled + (doubled << 1);
            stateCounter = last % 128;
            int lastParity = last % 2;
        }
        int latest = stateIndex;
        int flippedTail = latest & ~0x71 | ~latest & 0x71;
        int carryTail = (latest & 0x71) << 1;
        // Adds 113 to stateIndex.
        int finalStep = (flippedTail ^ carryTail) + ((carryTail & flippedTail) << 1);
        stateCounter = finalStep % 128;
        int finalParity = finalStep % 2;
        return null;
    }
}
