/*
 * Builds NotificationMapper instances by routing each call through dispatch, which picks a static
 * handler from the sum of two integer keys. create reaches createMapper with the notifier and
 * context. get passes the factory to loadHolder, which dispatches again to createNotifier. The
 * static mixSeed and mixState fields are shared by loadHolder and createMapper.
 */
package app;

import android.content.Context;

public final class NotificationFactory
        implements TypedFactory<NotificationMapper> {
    private static int mixSeed = 1;
    private static int mixState;
    private ValueProvider<MobileKeyNotifier> holder;

    @Override
    public final NotificationMapper get() {
        return (NotificationMapper) dispatch(
                new Object[] {this}, 1648461809, -1648461808, System.identityHashCode(this));
    }

    private static Object createNotifier(Object[] args) {
        NotificationFactory nf = (NotificationFactory) args[0];
        // The holder is never assigned, so this path always fails.
        ValueProvider<MobileKeyNotifier> unusedHolder = nf.holder;
        throw new NullPointerException();
    }

    private static Object loadHolder(Object[] args) {
        Object[] forwarded = new Object[1];
        NotificationFactory nf = (NotificationFactory) (forwarded[0] = (NotificationFactory) args[0]);
        // With mixSeed at 1, mixState becomes (1 + 85) % 128 = 86.
        mixState = (mixSeed + 0x55) % 128;
        NotificationMapper result = (NotificationMapper) dispatch(
                forwarded, 845862510, -845862508, System.identityHashCode(nf));
        // check is 1 + 25 = 26, which is even, so the branch below is skipped and result is
        // returned.
        int check = mixSeed + 0x19;
        mixState = check % 128;
        if (check % 2 != 0) {
            throw new NullPointerException();
        }
        return result;
    }

    /**
     * The keys sum to 2, the same route loadHolder takes to createNotifier.
     */
    private NotificationMapper createMapperFor() {
        return (NotificationMapper) dispatch(
                new Object[] {this}, 845862510, -845862508, System.identityHashCode(this));
    }

    private static Object createMapper(Object[] args) {
        MobileKeyNotifier notifier = (MobileKeyNotifier) args[0];
        Context ctx = (Context) args[1];
        NotificationMapper mapper = new NotificationMapper(notifier, ctx);
        // With mixSeed at 1, check is 4, so mixState becomes 4 and the even check returns the
        // mapper.
        int check = mixSeed + 3;
        mixState = check % 128;
        if (check % 2 != 0) {
            throw new NullPointerException();
        }
        return mapper;
    }

    public static NotificationMapper create(MobileKeyNotifier notifier, Context context) {
        // The keys sum to 0, which falls to the default case, createMapper; the time-based salt
        // does not affect the choice.
        return (NotificationMapper) dispatch(new Object[] {notifier, context}, -33791230,
                33791230, (int) System.currentTimeMillis());
    }

    // Picks the handler from an arithmetic mix of the three keys.
    public static Object dispatch(
            Object[] args, int left, int right, int salt) {
        int onlyRight = ~(~right | left);
        int neither = ~(left | salt);
        // Checked bit by bit, this expression equals left + right whatever salt is. For example,
        // get passes 1648461809 and -1648461808, which gives 1 and selects loadHolder.
        switch (left * 659
                        + right * -657
                        + (~(~left | right) | onlyRight | neither) * -658
                        + onlyRight * 658
                        + (neither | onlyRight) * 658) {
            case 1:
                return loadHolder(args);
            case 2:
                return createNotifier(args);
            default:
                return createMapper(args);
        }
    }
}
