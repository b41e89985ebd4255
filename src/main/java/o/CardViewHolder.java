/*
 * Binds the views of an inflated card layout so callers can reach them as typed fields. inflate
 * inflates the layout without a parent, and bind looks up each required child by id. It either
 * returns a holder holding all of them or throws a NullPointerException whose message ends with
 * the resource name of the first id it failed to find. getView and getRoot both give back the root
 * view. The static counters are shared by every method that reads or writes them, and each update
 * keeps them between 0 and 127.
 */
package o;

import android.graphics.PointF;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevio.lorvotor.android.v3.R;

import java.lang.reflect.Method;

/**
 * 收藏卡片布局的视图绑定类
 */
public final class CardViewHolder implements ViewProvider {
    private static final byte[] METHOD_NAME_DATA = {};
    private static final int BASE_OFFSET = 90;
    /**
     * Counter pair read and rewritten only inside decode; each update reduces the new value modulo
     * 128.
     */
    private static int decodeCounter = 0;
    private static int decodeParity = 1;
    private static int callParity = 0;
    /**
     * Counter pair shared by the instance and static entry points; each advance is taken modulo
     * 128 and only its parity is tested.
     */
    private static int callCounter = 1;
    private static char tableKey = '\ubad5';
    private static char[] charTable = {};

    /**
     * Ignores the three int arguments and always routes to getRootImpl; objects[0] must be a
     * CardViewHolder or the cast fails.
     */
    public static Object dispatch(Object[] objects, int i, int i2, int i3) {
        return getRootImpl(objects);
    }

    /**
     * Returns the holder's root view; the counter update before and after the call decides the
     * branch taken.
     */
    private static Object getRootImpl(Object[] objects) {
        int i = 2 % 2;
        CardViewHolder cardViewHolder = (CardViewHolder) objects[0];
        int i2 = callCounter + 29;
        callParity = i2 % 128;
        if (!(i2 % 2 == 0)) {
            cardViewHolder.getRoot();
            throw null;
        }
        ContentView root = cardViewHolder.getRoot();
        int i3 = callCounter + 115;
        callParity = i3 % 128;
        if (!(i3 % 2 == 0)) {
            throw null;
        }
        return root;
    }

    /**
     * Private so that instances come only from bind, which has already checked every view for
     * null.
     */
    private CardViewHolder(ContentView contentView, DynamicScheme dynamicScheme, RecyclerView recyclerView, ImageView imageView, ActionView actionView, ContentView contentView2, TextView textView, TextView textView2) {
        this.root = contentView;
        this.scheme = dynamicScheme;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.actionView = actionView;
        this.content = contentView2;
        this.title = textView;
        this.subtitle = textView2;
    }

    /**
     * Advances callCounter from callParity before returning the stored root.
     */
    public final ContentView getRoot() {
        int i = 2 % 2;
        int i2 = callParity + 55;
        callCounter = i2 % 128;
        int i3 = i2 % 2;
        ContentView contentView = this.root;
        if (!(i3 == 0)) {
            return contentView;
        }
        int i4 = 8 / 0;
        return contentView;
    }

    /**
     * Public entry point: inflates and binds in one call, advancing the shared counters on the
     * way.
     */
    public static CardViewHolder inflate(LayoutInflater layoutInflater) {
        int i = 2 % 2;
        int i2 = callParity + 93;
        callCounter = i2 % 128;
        int i3 = i2 % 2;
        CardViewHolder inflateLayout = inflateLayout(layoutInflater);
        int i4 = callParity + 85;
        callCounter = i4 % 128;
        if (!(i4 % 2 == 0)) {
            return inflateLayout;
        }
        ((Object) null).hashCode();
        throw null;
    }

    /**
     * Inflates the card layout with a null parent and attachToRoot false, so the caller decides
     * where the returned root is attached.
     */
    private static CardViewHolder inflateLayout(LayoutInflater layoutInflater) {
        int i = 2 % 2;
        int i2 = callCounter + 63;
        callParity = i2 % 128;
        int i3 = i2 % 2;
        CardViewHolder bind = bind(layoutInflater.inflate(R.layout.card, null, false));
        int i4 = callCounter + 45;
        callParity = i4 % 128;
        int i5 = i4 % 2;
        return bind;
    }

    /**
     * Looks up each required child in a fixed order, and the first null result stops the chain.
     */
    private static CardViewHolder bind(View view) {
        int i = 2 % 2;
        int i2 = callCounter + 1;
        callParity = i2 % 128;
        int i3 = i2 % 2;
        // missingId always holds the id being looked up, so the failure message names the view
        // that was absent.
        int missingId = R.id.card;
        View exists = ViewFinder.exists(view, R.id.card);
        if (exists != null) {
            // The found card view is passed to DynamicScheme.setMaxEms, and its result is kept as
            // the scheme field.
            DynamicScheme bind = DynamicScheme.setMaxEms(exists);
            missingId = R.id.favoriteRecyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.exists(view, R.id.favoriteRecyclerView);
            if (recyclerView != null) {
                missingId = R.id.imageView;
                ImageView imageView = (ImageView) ViewFinder.exists(view, R.id.imageView);
                if (imageView != null) {
                    missingId = R.id.center_fav_btn;
                    ActionView actionView = (ActionView) ViewFinder.exists(view, R.id.center_fav_btn);
                    if (actionView != null) {
                        // The inflated root itself is cast to ContentView; a root of another type
                        // throws ClassCastException rather than reaching the error path.
                        ContentView contentView = (ContentView) view;
                        missingId = R.id.txtDefaultFavMessage;
                        TextView textView = (TextView) ViewFinder.exists(view, R.id.txtDefaultFavMessage);
                        if (textView != null) {
                            int i4 = callCounter + 125;
                            callParity = i4 % 128;
                            int i5 = i4 % 2;
                            missingId = R.id.txtDefaultFavSubMessage;
                            TextView textView2 = (TextView) ViewFinder.exists(view, R.id.txtDefaultFavSubMessage);
                            if (textView2 != null) {
                                // The same root is passed twice, filling both root and content.
                                return new CardViewHolder(contentView, bind, recyclerView, imageView, actionView, contentView, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the remembered id
        // into its full resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        char[] cArr = {};
        // The decode length and the subtracted byte are both computed from platform calls on zero
        // arguments.
        int i6 = View.getDefaultSize(0, 0) + 31;
        float complexToFloat = TypedValue.complexToFloat(0);
        byte b = (byte) (51 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
        Object[] objArr = new Object[1];
        decode(cArr, i6, b, objArr);
        // The decoded prefix is interned and the resource name appended, giving one
        // NullPointerException per missing view.
        throw new NullPointerException(((String) objArr[0]).intern().concat(resourceName));
    }

    // 按方法名数据生成反射调用所需的方法名
    private static void buildName(short s, int i, short s2, Object[] objArr) {
        // Builds s*2+1 bytes. The first is s2+66, and each later byte is the previous one minus
        // the next data byte, read from index i*4+4 upward. For s=1, i=0 it reads data bytes 4 and
        // 5 to make three bytes.
        byte[] bArr = METHOD_NAME_DATA;
        int i2 = s2 + 66;
        int i3 = i * 4 + 4;
        int i5 = s * 2;
        byte[] bArr2 = new byte[i5 + 1];
        int i6;
        // With no data array the start index moves up by one and the first byte drops by the old
        // start index.
        if (bArr == null) {
            int i7 = i3;
            i7++;
            i6 = 0;
            i2 = (-i3) + i2;
            i3 = i7;
        } else {
            i6 = 0;
        }
        while (true) {
            bArr2[i6] = (byte) i2;
            if (i6 == i5) {
                // The String(byte[], int) constructor with high byte 0 maps each byte to a char in
                // the range 0 to 255.
                objArr[0] = new String(bArr2, 0);
                return;
            }
            byte b = bArr[i3];
            i6++;
            i3++;
            i2 = (-b) + i2;
        }
    }

    // 借助字符表按字符对解码混淆的字符串
    private static void decode(char[] cArr, int i, byte b, Object[] objArr) {
        try {
            int i2 = 2 % 2;
            // Holds the current pair position, the two input chars and the row and column values
            // that the reflective helpers read and write.
            DecodeState state = new DecodeState();
            char[] cArr2 = charTable;
            Throwable error;
            decoding: {
                // Each table char is first mapped through a reflectively invoked int-to-char
                // method before the table is used.
                if (cArr2 != null) {
                    int length = cArr2.length;
                    char[] cArr3 = new char[length];
                    int i5 = 0;
                    while (i5 < length) {
                        int i6 = decodeCounter + 83;
                        decodeParity = i6 % 128;
                        if (i6 % 2 == 0) {
                            char c = cArr2[i5];
                            char charValue;
                            try {
                                Object[] objArr2 = {(int) c};
                                // The Method is looked up once and then cached in
                                // ExhaustedPrivateKeyException.Swipe1 under this integer key, so
                                // later calls skip the reflection lookup.
                                Object obj = ExhaustedPrivateKeyException.Swipe1.get(-1644916490);
                                if (obj == null) {
                                    Class cls = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat((KeyEvent.getMaxKeyCode()
                                            >> 16) + 21, 10 - (byte) KeyEvent.getModifierMetaStateMask(),
                                            (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 5398));
                                    byte b1 = (byte) 0;
                                    byte b2 = (byte) b1;
                                    Object[] objArr3 = new Object[1];
                                    buildName(b1, b2, (byte) (b2 | 0x38), objArr3);
                                    // The reflected method name comes from buildName, and the
                                    // method takes a single int parameter.
                                    obj = cls.getMethod((String) objArr3[0], int.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(-1644916490, obj);
                                }
                                charValue = (Character) ((Method) obj).invoke(null, objArr2);
                            } catch (Throwable th) {
                                // Any failure jumps out of the labeled block to the shared rethrow
                                // code at the end.
                                error = th;
                                break decoding;
                            }
                            cArr3[i5] = charValue;
                            continue;
                        }
                        char c = cArr2[i5];
                        char charValue;
                        try {
                            Object[] objArr2 = {(int) c};
                            Object obj = ExhaustedPrivateKeyException.Swipe1.get(-1644916490);
                            if (obj == null) {
                                Class cls = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(21
                                        - TextUtils.getOffsetAfter("", 0),
                                        11 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                        (char) (5397 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)));
                                byte b1 = (byte) 0;
                                byte b2 = (byte) b1;
                                Object[] objArr3 = new Object[1];
                                buildName(b1, b2, (byte) (b2 | 0x38), objArr3);
                                obj = cls.getMethod((String) objArr3[0], int.class);
                                ExhaustedPrivateKeyException.Swipe1.put(-1644916490, obj);
                            }
                            charValue = (Character) ((Method) obj).invoke(null, objArr2);
                        } catch (Throwable th) {
                            error = th;
                            break decoding;
                        }
                        cArr3[i5] = charValue;
                        i5++;
                    }
                    cArr2 = cArr3;
                }
                // tableKey is mapped through the same cached method, and the result serves as the
                // table width when turning row and column into an index.
                char key = tableKey;
                char charValue;
                try {
                    Object[] objArr2 = {(int) key};
                    Object obj2 = ExhaustedPrivateKeyException.Swipe1.get(-1644916490);
                    if (obj2 == null) {
                        Class cls = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(TextUtils.indexOf("", '0', 0, 0)
                                + 22, TextUtils.getOffsetAfter("", 0) + 11,
                                (char) (KeyEvent.normalizeMetaState(0) + 5397));
                        byte b1 = (byte) 0;
                        byte b2 = (byte) b1;
                        Object[] objArr3 = new Object[1];
                        buildName(b1, b2, (byte) (b2 | 0x38), objArr3);
                        obj2 = cls.getMethod((String) objArr3[0], int.class);
                        ExhaustedPrivateKeyException.Swipe1.put(-1644916490, obj2);
                    }
                    charValue = (Character) ((Method) obj2).invoke(null, objArr2);
                } catch (Throwable th) {
                    error = th;
                    break decoding;
                }
                char[] cArr4 = new char[i];
                int i10;
                // An odd length leaves a final unpaired char that is only shifted by b. For i=5,
                // index 4 is handled here and pairs 0-1 and 2-3 go through the loop.
                if (i % 2 != 0) {
                    i10 = i - 1;
                    cArr4[i10] = (char) (cArr[i10] - b);
                } else {
                    i10 = i;
                }
                if (i10 > 1) {
                    state.pos = 0;
                    while (state.pos < i10) {
                        int i13 = decodeCounter + 41;
                        decodeParity = i13 % 128;
                        int i14 = i13 % 2;
                        state.c1 = cArr[state.pos];
                        state.c2 = cArr[state.pos + 1];
                        // Two equal chars in a pair are not looked up in the table; each is only
                        // shifted down by b.
                        if (state.c1 == state.c2) {
                            int i15 = decodeParity + 17;
                            decodeCounter = i15 % 128;
                            int i16 = i15 % 2;
                            cArr4[state.pos] = (char) (state.c1 - b);
                            cArr4[state.pos + 1] = (char) (state.c2 - b);
                        } else {
                            int intValue;
                            try {
                                // The helper receives the shared state and the width several
                                // times, and its int result is compared with state.colB to pick
                                // one of three cases.
                                Object[] objArr2 = new Object[13];
                                objArr2[12] = state;
                                objArr2[11] = (int) charValue;
                                objArr2[10] = state;
                                objArr2[9] = state;
                                objArr2[8] = (int) charValue;
                                objArr2[7] = state;
                                objArr2[6] = state;
                                objArr2[5] = (int) charValue;
                                objArr2[4] = state;
                                objArr2[3] = state;
                                objArr2[2] = (int) charValue;
                                objArr2[1] = state;
                                objArr2[0] = state;
                                Object obj = ExhaustedPrivateKeyException.Swipe1.get(-1234418852);
                                if (obj == null) {
                                    int i17 = -1 - android.os.Process.getGidForName("");
                                    float length = PointF.length(0.0F, 0.0F);
                                    Class cls = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(i17,
                                            (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 21,
                                            (char) Gravity.getAbsoluteGravity(0, 0));
                                    byte b1 = (byte) 0;
                                    byte b2 = (byte) b1;
                                    Object[] objArr3 = new Object[1];
                                    buildName(b1, b2, (byte) (b2 + 1), objArr3);
                                    obj = cls.getMethod((String) objArr3[0], Object.class, Object.class, int.class,
                                            Object.class, Object.class, int.class, Object.class, Object.class,
                                            int.class, Object.class, Object.class, int.class, Object.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(-1234418852, obj);
                                }
                                intValue = (Integer) ((Method) obj).invoke(null, objArr2);
                            } catch (Throwable th) {
                                error = th;
                                break decoding;
                            }
                            // In this case a second reflective helper supplies the first output
                            // index, while the second is computed from rowB and colB.
                            if (intValue == state.colB) {
                                int i15 = decodeCounter + 93;
                                decodeParity = i15 % 128;
                                int i16 = i15 % 2;
                                int intValue1;
                                try {
                                    Object[] objArr2 = new Object[11];
                                    objArr2[10] = state;
                                    objArr2[9] = (int) charValue;
                                    objArr2[8] = state;
                                    objArr2[7] = (int) charValue;
                                    objArr2[6] = (int) charValue;
                                    objArr2[5] = state;
                                    objArr2[4] = state;
                                    objArr2[3] = (int) charValue;
                                    objArr2[2] = (int) charValue;
                                    objArr2[1] = state;
                                    objArr2[0] = state;
                                    Object obj = ExhaustedPrivateKeyException.Swipe1.get(-956692562);
                                    if (obj == null) {
                                        int i17 = AndroidCharacter.getMirror('0') - 27;
                                        float scrollFriction = ViewConfiguration.getScrollFriction();
                                        Class cls = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(i17,
                                                12 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                                (char) (TextUtils.getOffsetBefore("", 0) + 5397));
                                        byte b1 = (byte) 0;
                                        byte b2 = (byte) b1;
                                        Object[] objArr3 = new Object[1];
                                        buildName(b1, b2, (byte) b2, objArr3);
                                        obj = cls.getMethod((String) objArr3[0], Object.class, Object.class, int.class,
                                                int.class, Object.class, Object.class, int.class, int.class,
                                                Object.class, int.class, Object.class);
                                        ExhaustedPrivateKeyException.Swipe1.put(-956692562, obj);
                                    }
                                    intValue1 = (Integer) ((Method) obj).invoke(null, objArr2);
                                } catch (Throwable th) {
                                    error = th;
                                    break decoding;
                                }
                                int i17 = state.rowB * charValue + state.colB;
                                cArr4[state.pos] = cArr2[intValue1];
                                cArr4[state.pos + 1] = cArr2[i17];
                            } else if (state.rowA == state.rowB) {
                                state.colA = ((state.colA + charValue) - 1) % charValue;
                                state.colB = ((state.colB + charValue) - 1) % charValue;
                                int i15 = (state.rowA * charValue) + state.colA;
                                int i16 = (state.rowB * charValue) + state.colB;
                                cArr4[state.pos] = cArr2[i15];
                                cArr4[state.pos + 1] = cArr2[i16];
                            } else {
                                int i15 = (state.rowA * charValue) + state.colB;
                                int i16 = (state.rowB * charValue) + state.colA;
                                cArr4[state.pos] = cArr2[i15];
                                cArr4[state.pos + 1] = cArr2[i16];
                            }
                        }
                        state.pos += 2;
                    }
                }
                // Every output char, including the unpaired last one, is XORed with a fixed mask
                // as the final step.
                for (int i12 = 0; i12 < i; i12++) {
                    cArr4[i12] ^= 0x359a;
                }
                objArr[0] = new String(cArr4);
                return;
            }
            // Reflective failures usually arrive wrapped, so the underlying cause is rethrown when
            // one exists.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Generic erasure lets a checked Throwable leave the method without a throws clause; the
     * declared RuntimeException return type lets callers write it as a throw expression.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final View getView() {
        // Goes through dispatch, which ignores the extra int arguments and returns the root view.
        return (View) dispatch(new Object[]{this}, -1856836376, 1856836376, System.identityHashCode(this));
    }

    /**
     * content is filled by bind with the same root object that root holds.
     */
    private ContentView content;
    private TextView title;
    private TextView subtitle;
    public final DynamicScheme scheme;
    public final RecyclerView recyclerView;
    public final ImageView imageView;
    public final ActionView actionView;

    private final ContentView root;
}
