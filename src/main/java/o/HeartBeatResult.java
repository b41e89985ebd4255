/*
 * A Runnable that, when run, forwards its stored owner, name and value to
 * setBottomLeftCorner.Ed25519KeyFormat by way of dispatch and execute.
 */
package o;

public final class HeartBeatResult implements java.lang.Runnable {

    private setBottomLeftCorner owner;
    private String name;
    private String value;
    private static int flagA = 0;

    private static int stateCounter = 1;

    @Override
    public final void run() {
        // dispatch ignores its three int arguments; only the array holding this instance reaches
        // execute.
        dispatch(new Object[]{this}, -255601480, 255601480, System.identityHashCode(this));
        return;
    }

    public HeartBeatResult(final setBottomLeftCorner owner, final String name, final String value) {
        super();
        this.owner = owner;
        this.name = name;
        this.value = value;
    }

    private static Object execute(final Object[] objects) {
        // objects[0] must be a HeartBeatResult, or this cast throws ClassCastException.
        final HeartBeatResult heartBeatResult = (HeartBeatResult) objects[0];
        int i = 2 % 2;
        // The bit mixing reduces to addition, y = flagA + 0x4b, so with flagA at 0, stateCounter
        // becomes 75.
        final int x = flagA;
        final int mixA = x & ~0x4b | ~x & 0x4b;
        final int mixB = -(-((x & 0x4b) << 1));
        final int y = (mixA ^ mixB) + ((mixB & mixA) << 1);
        stateCounter = y % 128;
        final int z = y % 2;
        setBottomLeftCorner.Ed25519KeyFormat(heartBeatResult.owner, heartBeatResult.name, heartBeatResult.value);
        // The same reduction gives y1 = flagA + 0x55, which is 85 when flagA is 0.
        final int _local2 = flagA;
        final int both = _local2 & 0x55;
        final int _local3 = (_local2 | 0x55) & ~both;
        final int i2 = both << 1;
        final int y1 = ((_local3 | i2) << 1) - (_local3 ^ i2);
        stateCounter = y1 % 128;
        final int z1 = y1 % 2;
        return null;
    }

    public static Object dispatch(final Object[] objects, final int i, final int i1, final int i2) {
        return execute(objects);
    }
}
