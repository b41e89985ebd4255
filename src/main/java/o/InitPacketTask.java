/*
 * Runnable that passes its owner and name to getParserForType.createTranslationAppearAnimator by
 * way of call and dispatch; the three int arguments given to call are ignored.
 */
package o;

public final class InitPacketTask implements Runnable {
    private static int cursorHead = 0;
    private static int sequence = 1;
    private getParserForType owner;
    private String name;

    public static Object call(Object[] objArr, int i, int i2, int i3) {
        return dispatch(objArr);
    }

    private static Object dispatch(Object[] objArr) {
        InitPacketTask progress = (InitPacketTask) objArr[0];
        int i = 2 % 2;
        int head = cursorHead;
        // These steps add 103 to head without using +: the XOR plus the shifted AND equals the
        // sum, so a head of 0 gives a sequence of 103.
        int i3 = head & 103;
        int i4 = (head | 103) & ~i3;
        int i5 = i3 << 1;
        int i6 = (i4 & i5) + (i4 | i5);
        sequence = i6 % 128;
        int i7 = i6 % 2;
        getParserForType.createTranslationAppearAnimator(progress.owner, progress.name);
        int i8 = sequence + 40;
        // ~i8 + 2*i8 equals i8 - 1, so cursorHead becomes (sequence + 39) % 128; for example, 103
        // gives 14.
        int i9 = ~i8 + (i8 << 1);
        cursorHead = i9 % 128;
        if (i9 % 2 != 0) {
            throw null;
        }
        return null;
    }

    @Override
    public final void run() {
        call(new Object[]{this}, 1305948673, -1305948673, System.identityHashCode(this));
    }

    public InitPacketTask(getParserForType cachemap, String str) {
        this.owner = cachemap;
        this.name = str;
    }
}
