/*
 * Describes a backend environment as an immutable set of endpoint URL, display name, numeric code,
 * certificate pin and region. Three predefined instances and a NONE placeholder are built in the
 * static initializer. Their URLs and pins come from decodeString, which runs a CipherState over a
 * char array and rewrites each character through methods looked up by reflection and cached in
 * ReflectionCache. decodeName supplies those method names from keyBytes. Each accessor also writes
 * at least one of the shared static counters phaseB and phaseC, always reduced modulo 128.
 */
package com.assaabloy.mobilekeys.api.tsm;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.assaabloy.lorvotor.api.Region;
import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.stringcipher.runtime.CipherState;

import java.lang.reflect.Method;

import okhttp3.HttpUrl;

/**
 * Enumeration of backend environments, along with a custom environment.
 */
public class Environment {

    /**
     * Parsed form of the URL string; host() reads its host and url() renders it back to text.
     */
    private final HttpUrl url;
    private final String displayName;
    /**
     * Set to 4 by the validating public constructors, 0 for PROD and PROD_CN, 5 for INTEGRATION
     * and -1 for NONE.
     */
    private final int code;
    private final String publicKey;
    private final Region region;

    /**
     * Table read by decodeName; initKeyBytes must run before any decode so this is not null when
     * read.
     */
    private static byte[] keyBytes;
    private static int keyOffset;
    /**
     * Used twice by decodeString: mixed with a constant to seed CipherState.initialize, and passed
     * unchanged to the per-character method.
     */
    private static long xorKey;
    public static final int CUSTOM_ENVIRONMENT_CODE = 4;
    public static final Environment PROD;
    public static final Environment INTEGRATION;
    public static final Environment PROD_CN;
    public static final Environment NONE;
    /**
     * Counters that decodeString advances modulo 128 as it runs.
     */
    private static int prevState;
    private static int nextState;
    private static int phaseC;
    private static int phaseB;

    /**
     * Custom Environment constructor. Requires an explicit publicKey string, a certificate pin
     * prefixed with "sha256/" or "sha1/", as well as an explicit endpoint URL.
     *
     * @param url         {@link #url()}
     * @param displayName {@link #displayName()}
     * @param publicKey   {@link #publicKey()}
     */
    public Environment(String url, String displayName, String publicKey) {
        // Defaults the region to Region.US; validation happens in the constructor it delegates to.
        this(url, displayName, publicKey, Region.US);
    }

    public Environment(String url, String displayName, String publicKey, Region region) {
        // Fields are assigned first and checked afterwards, so a bad argument throws before the
        // object escapes. For example, a pin of "sha512/abc" matches neither prefix, and the
        // message includes that pin.
        this(url, displayName, 4, publicKey, region);

        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("URL is malformed");
        } else if (TextUtils.isEmpty(publicKey)) {
            throw new IllegalArgumentException("Public key cannot be null or empty");
        } else if (!publicKey.startsWith("sha256/") && !publicKey.startsWith("sha1/")) {
            throw new IllegalArgumentException("pins must start with 'sha256/' or 'sha1/' (see OKHttp's CertificatePinner): " + publicKey);
        }
    }

    /**
     * Constructors that take a code skip all validation; the built-in instances and NONE use this
     * path.
     */
    public Environment(String url, String displayName, int code, String publicKey) {
        this(url, displayName, code, publicKey, Region.US);
    }

    public Environment(String url, String displayName, int code, String publicKey, Region region) {
        // Whatever HttpUrl.parse returns is stored without any check here.
        this.url = HttpUrl.parse(url);
        this.displayName = displayName;
        this.code = code;
        this.publicKey = publicKey;
        this.region = region;
    }

    /**
     * URL of the Interface Endpoints as a String
     *
     * @return URL as String
     */
    public String url() {
        int i = phaseC + 13;
        phaseB = i % 128;
        if (i % 2 == 0) {
            throw new ArithmeticException();
        }
        return url.toString();
    }

    /**
     * @return Display name of the Environment as a String
     */
    public String displayName() {
        int state = phaseC;
        phaseB = (state + 95) % 128;
        String str = displayName;
        phaseB = (state + 125) % 128;
        return str;
    }

    /**
     * TLS certificate pin (subjectPublicKeyInfo pin) as a base64 string, preceded by the
     * prefix "{@code sha256/}" or "{@code sha1/}".
     *
     * @return Server's certificate public key as String
     */
    public String publicKey() {
        int state = phaseB;
        phaseC = (state + 121) % 128;
        String str = publicKey;
        int i = state + 125;
        phaseC = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return str;
    }

    /**
     * Machine code of the Environment
     *
     * @return Code as integer
     */
    public int code() {
        int i = phaseB = (phaseC + 77) % 128;
        int str = code;
        phaseC = (i + 109) % 128;
        return str;
    }

    /**
     * Hostname of the Environment, calculated from the URL
     *
     * @return Hostname as String
     */
    public String host() {
        phaseC = (phaseB + 15) % 128;
        String host = url.host();
        int i = phaseB + 107;
        phaseC = i % 128;
        if (i % 2 != 0) {
            throw new ArithmeticException();
        }
        return host;
    }

    /**
     * Region of the Environment
     *
     * @return Region as {@code Region}
     */
    public Region region() {
        int i = phaseB = (phaseC + 71) % 128;
        Region str = region;
        phaseC = (i + 79) % 128;
        return str;
    }

    static {
        // keyBytes and xorKey must be set before the first decodeString call, because decodeString
        // reads xorKey and decodeName reads keyBytes.
        initKeyBytes();
        prevState = 0;
        nextState = 1;
        phaseC = 0;
        phaseB = 1;
        initXorKey();
        int pressedStateDuration = ViewConfiguration.getPressedStateDuration();
        Object[] prodUrl = new Object[1];
        // Each decodeString call takes its seed from a framework call and puts the decoded string
        // in slot 0 of a one-element array.
        decodeString("", pressedStateDuration >> 16, prodUrl);
        String prodUrlText = ((String) prodUrl[0]).intern();
        int absoluteGravity = Gravity.getAbsoluteGravity(0, 0);
        Object[] prodKey = new Object[1];
        decodeString("", absoluteGravity, prodKey);
        PROD = new Environment(prodUrlText, "Prod", 0, ((String) prodKey[0]).intern());
        int combineMeasuredStates = View.combineMeasuredStates(0, 0);
        Object[] stagingUrl = new Object[1];
        decodeString("", combineMeasuredStates, stagingUrl);
        String stagingUrlText = ((String) stagingUrl[0]).intern();
        int indexOf = TextUtils.indexOf("", '0', 0);
        Object[] stagingKey = new Object[1];
        decodeString("", -1 - indexOf, stagingKey);
        INTEGRATION = new Environment(stagingUrlText, "Staging", 5, ((String) stagingKey[0]).intern());
        byte metaStateMask = (byte) KeyEvent.getModifierMetaStateMask();
        Object[] prodCnUrl = new Object[1];
        decodeString("", -1 - metaStateMask, prodCnUrl);
        String prodCnUrlText = ((String) prodCnUrl[0]).intern();
        int resolveOpacity = Drawable.resolveOpacity(0, 0);
        Object[] prodCnKey = new Object[1];
        decodeString("", resolveOpacity, prodCnKey);
        // Shares PROD's display name and code and differs only in Region.CN, so callers must use
        // region() to tell the two apart.
        PROD_CN = new Environment(prodCnUrlText, "Prod", 0, ((String) prodCnKey[0]).intern(), Region.CN);
        // Placeholder with empty strings and code -1; it skips the validating constructor, so the
        // empty URL and pin are accepted.
        NONE = new Environment("", "", -1, "");
        phaseB = (phaseC + 113) % 128;
    }

    private static void decodeString(String text, int iv, Object[] result) {
        try {
            // A null text passes through unchanged and reaches the cast as null.
            Object chars = text;
            if (text != null) {
                prevState = (nextState + 7) % 128;
                chars = text.toCharArray();
            }
            char[] text2 = (char[]) chars;

            CipherState state = new CipherState();

            // The returned array starts with a four-character prefix; only positions 4 and beyond
            // are rewritten and kept.
            char[] decoded = CipherState.initialize(xorKey ^ 0xb77352733ff461b0L, text2, iv);
            state.position = 4;
            nextState = (prevState + 79) % 128;

            // Stops after the last character. The loop body never changes state.position, so
            // progress depends on the second reflected call.
            while (state.position < decoded.length) {
                // keyIndex counts payload characters from zero, so position 4 gives index 0.
                state.keyIndex = state.position - 4;
                int index = state.position;
                // XORs each character with one of the four prefix characters, chosen cyclically;
                // position 6, for example, mixes with decoded[2].
                long mixed = decoded[state.position] ^ decoded[state.position % 4];
                long keyIndex = state.keyIndex;
                long key = xorKey;
                try {
                    Object[] charArgs = new Object[3];
                    charArgs[2] = key;
                    charArgs[1] = keyIndex;
                    charArgs[0] = mixed;
                    // Each Method is looked up once per integer id and then reused from the cache
                    // on later characters and strings.
                    Object charMethod = ReflectionCache.cache.get(524289843);
                    if (charMethod == null) {
                        Class cls = (Class) ReflectionCache.loadClass(20 - (ViewConfiguration.getTouchSlop() >> 8),
                                (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 12688),
                                2311 - View.combineMeasuredStates(0, 0));
                        Object[] name = new Object[1];
                        decodeName(0, (short) 0, (byte) 0, name);
                        charMethod = cls.getMethod((String) name[0], long.class, long.class, long.class);
                        ReflectionCache.cache.put(524289843, charMethod);
                    }
                    // The reflected method returns a boxed Character that is unboxed into the
                    // array slot.
                    decoded[index] = (Character) ((Method) charMethod).invoke(null, charArgs);

                    // advances the cipher state to the next character
                    Object[] stateArgs = {state, state};
                    Object method = ReflectionCache.cache.get(194249927);
                    if (method == null) {
                        Class cls = (Class) ReflectionCache.loadClass(18 - (byte) KeyEvent.getModifierMetaStateMask(),
                                (char) (TextUtils.indexOf("", '0', 0, 0) + 59261),
                                1624 - View.MeasureSpec.makeMeasureSpec(0, 0));
                        Object[] name = new Object[1];
                        decodeName(0, (short) 0, (byte) 1, name);
                        method = cls.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.cache.put(194249927, method);
                    }
                    ((Method) method).invoke(null, stateArgs);

                } catch (Throwable e) {
                    // Reflection wraps exceptions from the invoked method; rethrowing the cause
                    // surfaces the original error.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Drops the four-character prefix.
            String str = new String(decoded, 4, decoded.length - 4);

            nextState = (prevState + 1) % 128;
            result[0] = str;
        } catch (Throwable e) {
            // Rethrows any throwable unchanged without the method declaring it.
            throw sneakyThrow(e);
        }
    }

    static void initKeyBytes() {
        keyBytes = new byte[]{};
        keyOffset = 37;
    }

    static void initXorKey() {
        xorKey = -5596706617720972738L;
    }

    /**
     * Builds a string of length*2+1 bytes. The first byte comes from seed, or from idx and length
     * when keyBytes is null, and each later byte adds the next table entry.
     */
    private static void decodeName(int idx, short length, byte seed, Object[] result) {
        byte[] data = keyBytes;
        // Table index, incremented before each read, so the first read uses entry 4 - 2*idx.
        int bVar = 3 - (idx << 1);
        int size = length << 1;
        byte[] bArr = new byte[size + 1];
        int index;
        int i;
        if (data == null) {
            index = 0;
            i = bVar + size;
        } else {
            index = 0;
            // Seed 0 and seed 1 start from different bytes, which gives the two method names used
            // by decodeString.
            i = seed * 3 + 113;
        }
        while (true) {
            bArr[index] = (byte) i;
            bVar++;
            // Exits after writing size+1 bytes. With length 0 only one byte is written and the
            // table is never read.
            if (index == size) {
                // Uses each byte as the low half of a char whose high byte is 0.
                result[0] = new String(bArr, 0);
                return;
            }
            byte step = data[bVar];
            index++;
            i += step;
        }
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked throwable propagates unchecked; the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
