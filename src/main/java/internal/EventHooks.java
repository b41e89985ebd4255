package internal;

// The hook the reader connection callback (OrigoReaderConnectionCallback) calls, without arguments, as a
// connection opens (keys summing to 2) and closes (keys summing to 0). Nothing in the tree registers work
// under either key, so the hook passes.

public final class EventHooks {
    private EventHooks() {
    }

    public static Object dispatch(Object[] args, int first, int second, int third) {
        return null;
    }
}
