/*
 * Builds an immutable single-entry map whose key is a string produced by decode at construction
 * and whose value is -1. decode runs a 16-round Feistel network over pairs of ints. Its 18-entry
 * int key is first passed element by element through a static method found by reflection, and the
 * round mixing and the per-block advance are also reflective calls. Each Method resolved this way
 * is cached in ReflectionCache.methods under a fixed int id, so later calls reuse it. Static
 * initialization runs initByteKey and initIntKey first because decode reads intKey and methodName
 * reads byteKey.
 */
package o;

import android.graphics.Color;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.selvarel.aes.BlockCipher;
import com.selvarel.aes.reflect.ReflectionCache;
import com.selbevia.origo.statistics.StatisticsEvent;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

public final class StringTable extends StatisticsRecord {
    /**
     * Only tested against null in methodName; its contents are not read in this class.
     */
    private static byte[] byteKey = null;
    /**
     * Supplies sixteen round subkeys plus the two values XORed in after the rounds, at indexes 16
     * and 17.
     */
    private static int[] intKey;
    /**
     * stateA to stateD are updated modulo 128. Their values feed only each other, except stateC,
     * whose parity selects the constructor branch.
     */
    private static int stateA;
    private static int stateB;
    private static int stateC;
    private static int stateD;
    /**
     * Immutable map with exactly one entry, built in the constructor.
     */
    private final Map<String, Number> singletonByName;

    static {
        initByteKey();
        stateA = 0;
        stateB = 1;
        stateC = 0;
        stateD = 1;
        initIntKey();
        ViewConfiguration.getLongPressTimeout();
        stateC = (stateD + 35) % 128;
    }

    public StringTable() {
        super(StatisticsEvent.EventType.KEY_REVOKED);
        // Both branches decode the same six ints and differ only in the length argument. The
        // branch follows the parity of stateC + 47, which is also stored into stateD modulo 128.
        int i = stateC + 47;
        stateD = i % 128;
        Object name;
        if (i % 2 == 0) {
            int[] is = { -462753856, 126594936, -2109258947, -1072524533, -1451378175, -1254169827 };
            int mode = View.MeasureSpec.getMode(0);
            Object[] os = new Object[1];
            decode(is, 57 % mode, os);
            name = os[0];
        } else {
            int[] is = { -462753856, 126594936, -2109258947, -1072524533, -1451378175, -1254169827 };
            int mode = View.MeasureSpec.getMode(0);
            Object[] os = new Object[1];
            decode(is, 9 - mode, os);
            name = os[0];
        }
        // The decoded string is interned before it becomes the single key.
        singletonByName = Collections.singletonMap(((String) name).intern(), -1);
    }

    // Decodes the encoded blocks in "is" with the key schedule; the first i chars become the result in os[0].
    private static void decode(int[] is, int i, Object[] os) {
        try {
            BlockCipher blockCipher = new BlockCipher();
            char[] cs = new char[4];
            int length = is.length;
            char[] creturn = new char[12];
            int[] threadIds = intKey;
            Integer keyMethodId = 367309459;
            Throwable failure;
            decoding: {
                // First pass: each intKey entry is replaced by the result of a static int-to-int
                // method found by reflection. A throwing call stops decoding, and the failure is
                // rethrown below.
                if (threadIds != null) {
                    int keyLength = threadIds.length;
                    int[] reflection = new int[keyLength];
                    for (int i1 = 0; i1 < keyLength; i1++) {
                        int tid = threadIds[i1];
                        int transformed;
                        try {
                            Object[] argsssss = { tid };
                            Method method = (Method) ReflectionCache.methods.get(keyMethodId);
                            if (method == null) {
                                // The method is resolved only when the cache lacks it, then stored
                                // under keyMethodId so later entries and later calls skip the
                                // lookup.
                                int classId = 168 - TextUtils.indexOf("", "");
                                long elapsedCpuTime = Process.getElapsedCpuTime();
                                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                Class<?> cls = (Class<?>) ReflectionCache.loadClass(
                                        classId,
                                        (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1),
                                        (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 18
                                );
                                Object[] os1 = new Object[1];
                                methodName(2, os1);
                                method = cls.getMethod((String) os1[0], int.class);
                                ReflectionCache.methods.put(keyMethodId, method);
                            }
                            transformed = ((Integer) method.invoke(null, argsssss)).intValue();
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decoding;
                        }
                        reflection[i1] = transformed;
                    }
                    threadIds = reflection;
                }

                // keyCount takes the length of the first pass's array. The values copied into
                // reflection come from the second pass below, which repeats the transformation on
                // intKey.
                int keyCount = threadIds.length;
                int[] reflection = new int[keyCount];

                threadIds = intKey;

                if (threadIds != null) {
                    stateB = (stateA + 47) % 128;
                    int keyLength = threadIds.length;
                    int[] reflection2 = new int[keyLength];
                    for (int i1 = 0; i1 < keyLength; i1++) {
                        int tid = threadIds[i1];
                        int transformed;
                        try {
                            Object[] argsssss = { tid };
                            Method method = (Method) ReflectionCache.methods.get(keyMethodId);
                            if (method == null) {
                                Class<?> cls = (Class<?>) ReflectionCache.loadClass(
                                        TextUtils.indexOf("", '0', 0) + 169,
                                        (char) (Process.myTid() >> 22),
                                        TextUtils.getTrimmedLength("") + 19
                                );
                                Object[] os1 = new Object[1];
                                methodName(2, os1);
                                method = cls.getMethod((String) os1[0], int.class);
                                ReflectionCache.methods.put(keyMethodId, method);
                            }
                            transformed = ((Integer) method.invoke(null, argsssss)).intValue();
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decoding;
                        }
                        reflection2[i1] = transformed;
                    }
                    threadIds = reflection2;
                }
                // reflection needs at least 18 entries, since the block loop reads indexes 0
                // through 17.
                System.arraycopy(threadIds, 0, reflection, 0, keyCount);
                blockCipher.index = 0;
                rounds: while (true) {
                    // Each block consumes is[index] and is[index + 1], so is must have an even
                    // length.
                    if (blockCipher.index < is.length) {

                        cs[0] = (char) (is[blockCipher.index] >> 16 & 0xFFFF);  // high-order 16 bits of is[index]
                        cs[1] = (char) (is[blockCipher.index] & 0xFFFF);

                        cs[2] = (char) (is[blockCipher.index + 1] >> 16 & 0xFFFF); // high-order 16 bits of is[index + 1]
                        cs[3] = (char) (is[blockCipher.index + 1] & 0xFFFF);

                        blockCipher.left = (cs[0] << 16) + cs[1];
                        blockCipher.right = (cs[2] << 16) + cs[3];

                        // reverseKeys is called once before and once after each block, around the
                        // only stretch that reads reflection.
                        BlockCipher.reverseKeys(reflection);

                        stateA = (stateB + 69) % 128;

                        // Sixteen rounds: left is XORed with subkey i and passed through
                        // roundFunction. The reflective call combines that value with the block
                        // state to give the new right, while the old right moves to left.
                        for (int i1 = 0; i1 < 16; i1++) {
                            blockCipher.left ^= reflection[i1];

                            int roundValue = BlockCipher.roundFunction(blockCipher.left);

                            int mixed;
                            try {
                                Object[] args = new Object[] { blockCipher, roundValue, blockCipher, blockCipher };
                                Method method = (Method) ReflectionCache.methods.get(637094822);

                                if (method == null) {
                                    int classId = (ViewConfiguration.getLongPressTimeout() >> 16) + 513;
                                    char c = (char) (49674 - TextUtils.indexOf("", "", 0, 0));
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    Class<?> cls = (Class<?>) ReflectionCache.loadClass(classId, c,
                                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 18);
                                    Object[] os1 = new Object[1];
                                    methodName(3, os1);
                                    method = cls.getMethod((String) os1[0], Object.class, int.class, Object.class, Object.class);
                                    ReflectionCache.methods.put(637094822, method);
                                }
                                mixed = ((Integer) method.invoke(null, args)).intValue();
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break rounds;
                            }

                            blockCipher.left = blockCipher.right;
                            blockCipher.right = mixed;
                        }
                        // Undoes the swap made by the last round, then XORs in entries 16 and 17.
                        int temp = blockCipher.left;
                        blockCipher.left = blockCipher.right;
                        blockCipher.right = temp;

                        blockCipher.right ^= reflection[16];
                        blockCipher.left ^= reflection[17];

                        temp = blockCipher.left;
                        int right = blockCipher.right;

                        cs[0] = (char) (blockCipher.left >>> 16);
                        cs[1] = (char) blockCipher.left;
                        cs[2] = (char) (blockCipher.right >>> 16);
                        cs[3] = (char) blockCipher.right;

                        BlockCipher.reverseKeys(reflection);

                        // Writes four chars at index·2 through index·2 + 3, so each pair of input
                        // ints yields four output chars and the twelve-char buffer holds six ints'
                        // worth.
                        creturn[blockCipher.index << 1] = cs[0];
                        creturn[(blockCipher.index << 1) + 1] = cs[1];
                        creturn[(blockCipher.index << 1) + 2] = cs[2];
                        creturn[(blockCipher.index << 1) + 3] = cs[3];

                        // index changes only inside this reflective call; continue then starts the
                        // next block.
                        try {
                            Object[] args = new Object[] { blockCipher, blockCipher };
                            Method method = (Method) ReflectionCache.methods.get(-1607708574);

                            if (method == null) {
                                int classId = 971 - TextUtils.getCapsMode("", 0, 0);
                                char c = (char) (Color.green(0) + 11920);
                                int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0) + 20;
                                Class<?> cls = (Class<?>) ReflectionCache.loadClass(classId, c, makeMeasureSpec);
                                Object[] os1 = new Object[1];
                                methodName(0, os1);
                                method = cls.getMethod((String) os1[0], Object.class, Object.class);
                                ReflectionCache.methods.put(-1607708574, method);
                            }
                            method.invoke(null, args);
                            continue;
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                    }

                    // i must not exceed the twelve-char buffer.
                    os[0] = new String(creturn, 0, i);
                    return;
                }
            }

            // Method.invoke wraps exceptions from the invoked method, so the cause is thrown when
            // present; otherwise the throwable itself is thrown.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // Rethrows any throwable, checked or not, without declaring it.
            throw sneakyThrow(undeclared);
        }
    }

    static void initByteKey() {
        // Only whether this array is non-null matters, because methodName checks nothing else.
        byteKey = new byte[4];
    }

    static void initIntKey() {
        // Eighteen entries, matching the subkeys read by the block loop.
        intKey = new int[18];
    }

    // Builds the one-character name of a reflectively looked-up method.
    private static void methodName(int i, Object[] os) {
        // With byteKey allocated, the byte is i + 107. The String(byte[], int) constructor uses 0
        // as the high byte, so each char is the byte's unsigned value.
        byte[] b = new byte[] { (byte) (byteKey == null ? -2 : i + 107) };
        os[0] = new String(b, 0);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // sees that path end.
        throw (T) thrown;
    }
}
