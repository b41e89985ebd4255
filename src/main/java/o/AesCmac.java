/*
 * Binds an inflated layout by holding its root RelativeLayout, two ImageViews and a TextView. The
 * path is inflate, then inflateLayout, then bind, and bind looks up each child by id through
 * scanTimeout.registerServiceInfoCallback. registerServiceInfoCallback and getContainer both
 * return the root by going through dispatch to rootLayoutOf. Every one of these methods rewrites
 * the shared static counters flagA and flagB, keeping each in 0..127. decodeString builds the
 * message prefix for bind's missing-view exception, using reflective methods that it caches in
 * ExhaustedPrivateKeyException.Swipe1.
 */
package o;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class AesCmac implements WindowUtilsApi14Impl {
    private static final byte[] decodeTable = {};
    /**
     * Only the low bit of this mask is read; decodeString uses it as the start value for its
     * second method-name lookup.
     */
    private static final int xorMask = 159;
    private static int counterA = 0;
    private static int counterB = 1;
    private static int flagA = 0;
    private static int flagB = 1;
    /**
     * Read twice in decodeString: once XORed with a fixed constant to seed retainAll.setIconSize,
     * and once passed unchanged to the per-character method.
     */
    private static long cipherKey = 360269887685786286L;
    public final ImageView iconView;
    private final RelativeLayout rootLayout;
    /**
     * Set by bind but never read by the code here.
     */
    private ImageView secondaryIconView;
    public final TextView titleView;

    // Dispatch entry point; only the argument array is used.
    public static Object dispatch(Object[] objArr, int i, int i1, int i2) {
        // The three int arguments are ignored, so the result depends only on objArr[0], which must
        // be an AesCmac.
        return rootLayoutOf(objArr);
    }

    @Override
    public final View registerServiceInfoCallback() {
        int i = 2 % 2;
        int i2 = flagA + 65;
        flagB = i2 % 128;
        if (i2 % 2 == 0) {
            // Both branches make the same dispatch call, so the root layout comes from
            // rootLayoutOf whichever parity flagA + 65 has.
            RelativeLayout layout = (RelativeLayout) dispatch(new Object[]{this}, 456424361, -456424361,
                    System.identityHashCode(this));
            ((Object) null).hashCode();
            throw null;
        }
        RelativeLayout layout = (RelativeLayout) dispatch(new Object[]{this}, 456424361, -456424361,
                System.identityHashCode(this));
        int i3 = flagA + 39;
        flagB = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return layout;
    }

    private AesCmac(RelativeLayout relativeLayout, ImageView imageView, ImageView imageView2, TextView textView) {
        this.rootLayout = relativeLayout;
        this.iconView = imageView;
        this.secondaryIconView = imageView2;
        this.titleView = textView;
    }

    /**
     * Entry point for callers. It inflates the layout and binds its children, and it propagates
     * bind's NullPointerException when a child is missing.
     */
    public static AesCmac inflate(LayoutInflater layoutInflater) {
        int i = 2 % 2;
        int i2 = flagB + 47;
        flagA = i2 % 128;
        int i3 = i2 % 2;
        AesCmac binding = inflateLayout(layoutInflater);
        int i4 = flagA + 59;
        flagB = i4 % 128;
        int i5 = i4 % 2;
        return binding;
    }

    // Decodes an obfuscated string into objArr[0].
    private static void decodeString(int i, char[] cArr, Object[] objArr) {
        try {
            int i1 = 2 % 2;
            retainAll retainall = new retainAll();
            // The first four chars of cArr2 serve as a rolling key, and only index 4 onward
            // becomes the result.
            char[] cArr2 = retainAll.setIconSize(cipherKey ^ 0x3b32830517ec9b9bL, cArr, i);
            retainall.setIconSize = 4;
            // retainall.setIconSize is the cursor over cArr2. Nothing in this loop body assigns
            // it, so the loop ends only when the second reflective call advances it.
            while (retainall.setIconSize < cArr2.length) {
                int i2 = counterB + 7;
                counterA = i2 % 128;
                int i3 = i2 % 2;
                retainall.setMaxEms = retainall.setIconSize - 4;
                int index = retainall.setIconSize;
                // Each char is XORed with the key char at index % 4. With index 6, for example,
                // cArr2[6] is combined with cArr2[2].
                long j = cArr2[retainall.setIconSize] ^ cArr2[retainall.setIconSize % 4];
                long j1 = retainall.setMaxEms;
                long key = cipherKey;
                Throwable th;
                failed: {
                    char c;
                    try {
                        Object[] objArr2 = new Object[3];
                        objArr2[2] = key;
                        objArr2[1] = j1;
                        objArr2[0] = j;
                        // The method is looked up once and cached under a fixed key. Later calls
                        // skip getMethod and decodeChunk.
                        Object obj = ExhaustedPrivateKeyException.Swipe1.get(692344195);
                        if (obj == null) {
                            int i4 = -1 - ImageFormat.getBitsPerPixel(0);
                            long currentThreadTimeMillis = android.os.SystemClock.currentThreadTimeMillis();
                            Class cls = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(i4,
                                    (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 20,
                                    (char) TextUtils.getTrimmedLength(""));
                            byte b = (byte) 0;
                            byte b1 = (byte) b;
                            Object[] objArr3 = new Object[1];
                            decodeChunk(b, b1, (byte) (b1 - 1), objArr3);
                            obj = cls.getMethod((String) objArr3[0], long.class, long.class, long.class);
                            ExhaustedPrivateKeyException.Swipe1.put(692344195, obj);
                        }
                        c = (Character) ((Method) obj).invoke(null, objArr2);
                    } catch (Throwable th2) {
                        th = th2;
                        break failed;
                    }
                    // The decoded char overwrites its source slot, so later positions read
                    // already-updated data only through index % 4, which stays in 0..3.
                    cArr2[index] = c;
                    try {
                        Object[] objArr4 = {retainall, retainall};
                        Object obj = ExhaustedPrivateKeyException.Swipe1.get(506099884);
                        if (obj == null) {
                            int i4 = 21 - (android.os.Process.myPid() >> 22);
                            long elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos();
                            Class cls = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(i4,
                                    12 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                    (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 5397));
                            byte b = (byte) (xorMask & 1);
                            byte b1 = (byte) (b - 1);
                            Object[] objArr5 = new Object[1];
                            decodeChunk(b, b1, (byte) (b1 - 1), objArr5);
                            obj = cls.getMethod((String) objArr5[0], Object.class, Object.class);
                            ExhaustedPrivateKeyException.Swipe1.put(506099884, obj);
                        }
                        ((Method) obj).invoke(null, objArr4);
                    } catch (Throwable th3) {
                        th = th3;
                        break failed;
                    }
                    int i4 = counterA + 99;
                    counterB = i4 % 128;
                    int i5 = i4 % 2;
                    continue;
                }
                // Unwrap reflection failures to their original cause.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            objArr[0] = new String(cArr2, 4, cArr2.length - 4);
        } catch (Throwable t) {
            // Rethrows checked exceptions from reflection without wrapping them or declaring them.
            throw sneakyThrow(t);
        }
    }

    private static AesCmac inflateLayout(LayoutInflater layoutInflater) {
        int i = 2 % 2;
        int i2 = flagB + 9;
        flagA = i2 % 128;
        int i3 = i2 % 2;
        // The layout is inflated without a parent. Its root must be a RelativeLayout, otherwise
        // the cast in bind fails with ClassCastException.
        AesCmac bind = bind(layoutInflater.inflate(2131624155, null, false));
        int i4 = flagB + 57;
        flagA = i4 % 128;
        int i5 = i4 % 2;
        return bind;
    }

    private static AesCmac bind(View view) {
        int i2 = 2 % 2;
        // Holds the id currently being looked up, so that when a lookup returns null the exception
        // names the first missing child.
        int missingId = 2131427712;
        ImageView imageView = (ImageView) scanTimeout.registerServiceInfoCallback(view, 2131427712);
        if (imageView != null) {
            int i = flagB + 55;
            flagA = i % 128;
            int i3 = i % 2;
            missingId = 2131427713;
            ImageView imageView2 = (ImageView) scanTimeout.registerServiceInfoCallback(view, 2131427713);
            if (imageView2 != null) {
                missingId = 2131428177;
                TextView textView = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428177);
                if (textView != null) {
                    AesCmac binding = new AesCmac((RelativeLayout) view, imageView, imageView2, textView);
                    int i4 = flagA + 25;
                    flagB = i4 % 128;
                    // Starting from flagA = 0 and flagB = 1, inflate leads here with flagA = 56.
                    // Then i4 = 81, which is odd, and the binding is returned.
                    if (i4 % 2 == 0) {
                        throw null;
                    }
                    return binding;
                }
            }
        }
        // A required child view is missing: report its resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        // Color.rgb(0, 0, 0) is -16777216, so this value is 1.
        int i5 = -16777215 - Color.rgb(0, 0, 0);
        Object[] objArr = new Object[1];
        decodeString(i5, new char[0], objArr);
        // The message is the decoded prefix followed by the full resource name of the missing
        // view.
        throw new NullPointerException(((String) objArr[0]).intern().concat(resourceName));
    }

    private static Object rootLayoutOf(Object[] objArr) {
        AesCmac binding = (AesCmac) objArr[0];
        int i = 2 % 2;
        int i1 = flagB + 49;
        int i2 = flagA = i1 % 128;
        int i3 = i1 % 2;
        // Reads the private root field. This is the single place from which both public accessors
        // obtain the layout.
        RelativeLayout layout = binding.rootLayout;
        int i4 = i2 + 13;
        flagB = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return layout;
    }

    /**
     * Returns the same root layout as registerServiceInfoCallback, through the same dispatch path.
     */
    public final RelativeLayout getContainer() {
        return (RelativeLayout) dispatch(new Object[]{this}, 456424361, -456424361,
                System.identityHashCode(this));
    }

    private static void decodeChunk(short s, int i, short s2, Object[] objArr) {
        byte[] bArr = decodeTable;
        // The first output byte is 120 - s. Each later byte adds decodeTable[i4] to the previous
        // one, where i4 starts at s2 + 4 and is incremented before each read.
        int i3 = 120 - s;
        int i4 = s2 + 4;
        int last = i * 3;
        // The output holds i * 3 + 1 bytes. Both callers pass i = 0, so one byte is written and
        // the method returns before indexing decodeTable.
        byte[] bArr2 = new byte[last + 1];
        int i2;
        if (bArr == null) {
            i3 += i4;
            i2 = 0;
        } else {
            i2 = 0;
        }
        while (true) {
            i4++;
            bArr2[i2] = (byte) i3;
            if (i2 == last) {
                // The deprecated String(byte[], hibyte) constructor maps each byte to a char whose
                // high byte is 0.
                objArr[0] = new String(bArr2, 0);
                return;
            }
            i2++;
            i3 = bArr[i4] + i3;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so checked throwables escape without
        // wrapping. The declared RuntimeException return value is never produced.
        throw (T) thrown;
    }
}
