/*
 * Runs one HTTP transaction and turns its outcome into a TransactionResult for the stored
 * callback. getResult calls the subclass's sendRequest, then handleResponse follows links: while
 * the status is followable and the body is non-empty, parseTarget turns the body into a
 * RequestTarget and a GET is issued. After that, prepare runs. A non-success final status becomes
 * an ApiException carrying the status and body; otherwise finish runs and a success result is
 * returned. Static step counters, shared by every instance, are updated along these paths and
 * choose between branches by their parity.
 */
package com.assaabloy.mobilekeys.api.internal.endpointprops;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.lorvotor.api.LorvoTorCallback;
import com.assaabloy.lorvotor.api.LorvoTorProgressCallback;
import com.assaabloy.lorvotor.api.ProgressEvent;
import com.assaabloy.lorvotor.api.ProgressType;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.assaabloy.mobilekeys.api.internal.http.HttpClient;
import com.assaabloy.mobilekeys.api.internal.http.HttpException;
import com.assaabloy.mobilekeys.api.internal.http.HttpResponse;
import com.assaabloy.mobilekeys.api.internal.scheduling.CallbackMigrationResult;
import com.assaabloy.mobilekeys.api.internal.scheduling.ResultProvider;
import com.assaabloy.mobilekeys.api.internal.scheduling.TransactionResult;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.cipher.runtime.CipherState;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;

public abstract class RequestProcessor implements ResultProvider {

    /**
     * Name table and seed read by decodeName; initNameTable sets them from the static initializer.
     */
    private static byte[] nameTable = null;
    private static int nameSeed = 0;
    // Counters that steer the obfuscated control flow.
    private static int decodeStepA;
    private static int decodeStepB;
    private static int flowStepA;
    private static int flowStepB;
    /**
     * Key words fed to decodeString. The initializer sets an empty array, so both key-resolution
     * loops there run zero times.
     */
    private static int[] cipherKeys;

    static {
        // initNameTable runs before the counters are set, so nameTable is non-null before any
        // decodeName call.
        initNameTable();
        decodeStepA = 0;
        decodeStepB = 1;
        flowStepA = 0;
        flowStepB = 1;
        cipherKeys = new int[]{};
    }

    private final HttpClient client;
    private final LorvoTorCallback callback;

    /**
     * Subclasses supply the HttpClient used for the first request and for every followed link, and
     * the callback that each returned result wraps.
     */
    RequestProcessor(HttpClient client, LorvoTorCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final TransactionResult getResult() {
        try {
            HttpResponse clientResponse = sendRequest(client);
            return handleResponse(clientResponse);
        } catch (HttpException e) {
            return new CallbackMigrationResult(callback, new ApiException(InternalErrorCode.SERVER_COMMUNICATION_FAILED, e));
        } catch (RequestException e) {
            // RequestException's only constructor leaves errorCode null, so this ApiException
            // receives a null code.
            return new CallbackMigrationResult(callback, new ApiException(e.errorCode, e));
        }
    }


    /**
     * Follows link bodies until a response is not followable or has an empty body, then judges the
     * last response. With the initial counters (flowStepA 0, flowStepB 1), this line sets
     * flowStepA to (1 + 89) % 128 = 90.
     */
    private TransactionResult handleResponse(HttpResponse response) throws HttpException, RequestException {
        flowStepA = (flowStepB + 89) % 128;
        while (true) {
            int status = response.statusCode;
            boolean followable;
            // 200 and 201 are followed directly; other statuses go through the counter-dependent
            // checks below.
            if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
                followable = true;
            } else {
                int step = flowStepB;
                flowStepA = (step + 33) % 128;
                if (status == HttpURLConnection.HTTP_ACCEPTED) {
                    followable = true;
                } else {
                    // Example with flowStepB 1: flowStepA becomes 34, then step is 86, which is
                    // even, so the status is compared with 204.
                    step += 85;
                    flowStepA = step % 128;
                    followable = step % 2 != 0 ? status == 22886 : status == HttpURLConnection.HTTP_NO_CONTENT;
                }
            }
            // A status that is not followable ends the loop and leaves response as the last one
            // received, to be judged below.
            if (!followable) {
                break;
            }
            // Continuing the example, flowStepA 90 gives step 189 and flowStepB 61. 189 is odd, so
            // the loop goes on; an even sum throws NullPointerException instead.
            int step = flowStepA + 99;
            flowStepB = step % 128;
            if (step % 2 == 0) {
                throw new NullPointerException();
            }
            // A null or empty body means there is no link to follow, so the current response is
            // the final one.
            if (response.body == null || response.body.isEmpty()) {
                flowStepA = (flowStepB + 49) % 128;
                break;
            }
            RequestTarget target = parseTarget(response.body);
            // parseTarget may throw RequestException and request may throw HttpException; both
            // leave this method and are mapped in getResult. RequestTarget's fields are passed as
            // query, path, then host.
            response = client.request(target.query,
                    target.path, HttpClient.RequestType.GET, target.host);
        }

        // prepare runs once, after link following ends and before the status is judged, whatever
        // the outcome.
        prepare();
        int status = response.statusCode;
        // Only 200 skips the checks; other statuses pass if they match the codes picked by counter
        // parity. Example with flowStepB 1: step 2 is even, so 201 passes; next becomes 65, odd,
        // so 204 passes too.
        if (status != HttpURLConnection.HTTP_OK) {
            int step = flowStepB + 1;
            int next = step % 128;
            flowStepA = next;
            if ((step % 2 != 0 ? status != 4040 : status != HttpURLConnection.HTTP_CREATED)
                    && status != HttpURLConnection.HTTP_ACCEPTED) {
                next += 63;
                flowStepB = next % 128;
                if (next % 2 == 0 ? status != 18485 : status != HttpURLConnection.HTTP_NO_CONTENT) {
                    // The message is built from two decoded fragments around the status code,
                    // followed by the body.
                    InternalErrorCode errorCode = InternalErrorCode.fromStatusCode(response.statusCode);
                    StringBuilder message = new StringBuilder();
                    long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    Object[] prefix = new Object[1];
                    // The comparison chain reduces a platform value to -1, 0 or 1 before it is
                    // added to the length constant passed to decodeString.
                    decodeString(new int[]{}, (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1) + 33, prefix);
                    message.append(((String) prefix[0]).intern()).append(response.statusCode);
                    float floatValue = TypedValue.complexToFloat(0);
                    Object[] separator = new Object[1];
                    decodeString(new int[]{}, 8 - (floatValue > 0.0F ? 1 : floatValue == 0.0F ? 0 : -1), separator);
                    String apiErrorMessage = message.append(((String) separator[0]).intern())
                            .append(response.body).toString();
                    return new CallbackMigrationResult(callback,
                            new ApiException(errorCode, apiErrorMessage));
                }
            }
        }

        // finish runs only on the success path; the error return above skips it.
        finish();
        return new CallbackMigrationResult(callback);
    }

    /**
     * Forwards a progress event only when the callback also implements LorvoTorProgressCallback;
     * plain callbacks get nothing. Example: flowStepA 0 gives step 75, which is odd, so no
     * exception; an even sum throws NullPointerException before or after the callback.
     */
    final void notifyProgress(ProgressType progressType) {
        int step = flowStepA + 75;
        flowStepB = step % 128;
        if (step % 2 == 0) {
            throw new NullPointerException();
        }
        if (callback instanceof LorvoTorProgressCallback) {
            ((LorvoTorProgressCallback) callback)
                    .handleLorvoTorTransactionProgress(new ProgressEvent(progressType));
        }
        int nextStep = flowStepA + 123;
        flowStepB = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw new NullPointerException();
        }
    }

    // Block cipher decoding of an obfuscated string; key and round functions are resolved reflectively.
    private static void decodeString(int[] data, int outputLength, Object[] out) {
        // Decodes data two ints per block. Each int splits into two chars, the pair forms a left
        // and a right word, and the block runs 16 rounds before its four chars are written at
        // position * 2. Key words are first mapped through a static int method found by reflection
        // and cached in ReflectionCache under a fixed id. The result is the first outputLength
        // chars of the decoded buffer.
        try {
            CipherState state = new CipherState();
            char[] block = new char[4];
            // Two chars are produced per input int, so the buffer holds data.length * 2 chars.
            char[] decoded = new char[data.length << 1];
            int[] keys = cipherKeys;
            Integer keyMethodId = 1223551491;
            Throwable failure;
            decoding: {
                // Each key word is passed through the cached method. On an odd step the value is
                // stored and index goes back to 0. On an even step index advances, so only that
                // branch moves the loop forward.
                if (keys != null) {
                    int keyCount = keys.length;
                    int[] resolvedKeys = new int[keyCount];
                    int index = 0;
                    while (index < keyCount) {
                        int step = decodeStepB + 95;
                        decodeStepA = step % 128;
                        if (step % 2 != 0) {
                            int key = keys[index];
                            int value;
                            try {
                                Object[] args = {key};
                                Object method = ReflectionCache.methods.get(keyMethodId);
                                // The method is looked up once and cached, so later keys reuse it.
                                // Any failure, including a missing method, is kept in failure and
                                // ends decoding.
                                if (method == null) {
                                    int nameLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 18;
                                    char nameKey = (char) Color.alpha(0);
                                    long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                                    Class<?> owner = (Class<?>) ReflectionCache.resolveClass(nameLength, nameKey,
                                            (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 1120);
                                    Object[] name = new Object[1];
                                    decodeName((byte) 0, 0, (byte) 0, name);
                                    method = owner.getMethod((String) name[0], int.class);
                                    ReflectionCache.methods.put(keyMethodId, method);
                                }
                                value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                            } catch (Throwable e) {
                                failure = e;
                                break decoding;
                            }
                            resolvedKeys[index] = value;
                            index = 0;
                            continue;
                        }
                        int key = keys[index];
                        int value;
                        try {
                            Object[] args = {key};
                            Object method = ReflectionCache.methods.get(keyMethodId);
                            if (method == null) {
                                int nameLength = 17 - TextUtils.lastIndexOf("", '0', 0);
                                char nameKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                Class<?> owner = (Class<?>) ReflectionCache.resolveClass(nameLength, nameKey,
                                        (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 1121);
                                Object[] name = new Object[1];
                                decodeName((byte) 0, 0, (byte) 0, name);
                                method = owner.getMethod((String) name[0], int.class);
                                ReflectionCache.methods.put(keyMethodId, method);
                            }
                            value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable e) {
                            failure = e;
                            break decoding;
                        }
                        resolvedKeys[index] = value;
                        index++;
                    }
                    keys = resolvedKeys;
                }
                // roundKeys takes its length from the first resolved array but its contents from a
                // second resolution of cipherKeys, copied in by arraycopy below.
                int roundKeyCount = keys.length;
                int[] roundKeys = new int[roundKeyCount];
                int[] sourceKeys = cipherKeys;
                if (sourceKeys != null) {
                    int sourceCount = sourceKeys.length;
                    int[] resolvedKeys = new int[sourceCount];
                    int index = 0;
                    // Here the even branch stores without advancing index, and only the odd branch
                    // moves on.
                    while (index < sourceCount) {
                        int step = decodeStepA + 37;
                        decodeStepB = step % 128;
                        if (step % 2 == 0) {
                            int key = sourceKeys[index];
                            int value;
                            try {
                                Object[] args = {key};
                                Object method = ReflectionCache.methods.get(keyMethodId);
                                if (method == null) {
                                    Class<?> owner = (Class<?>) ReflectionCache.resolveClass(TextUtils.getTrimmedLength("")
                                            + 18, (char) (android.os.Process.myPid() >> 22),
                                            1121 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                                    Object[] name = new Object[1];
                                    decodeName((byte) 0, 0, (byte) 0, name);
                                    method = owner.getMethod((String) name[0], int.class);
                                    ReflectionCache.methods.put(keyMethodId, method);
                                }
                                value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                            } catch (Throwable e) {
                                failure = e;
                                break decoding;
                            }
                            resolvedKeys[index] = value;
                        } else {
                            int key = sourceKeys[index];
                            int value;
                            try {
                                Object[] args = {key};
                                Object method = ReflectionCache.methods.get(keyMethodId);
                                if (method == null) {
                                    long threadTime = SystemClock.currentThreadTimeMillis();
                                    long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                                    long threadTimeAgain = SystemClock.currentThreadTimeMillis();
                                    Class<?> owner = (Class<?>) ReflectionCache.resolveClass(19
                                            - (threadTime < -1L ? -1
                                            : threadTime == -1L ? 0 : 1),
                                            (char) (groupPosition < 0L ? -1
                                            : groupPosition == 0L ? 0 : 1),
                                            1122 - (threadTimeAgain < -1L ? -1
                                            : threadTimeAgain == -1L ? 0 : 1));
                                    Object[] name = new Object[1];
                                    decodeName((byte) 0, 0, (byte) 0, name);
                                    method = owner.getMethod((String) name[0], int.class);
                                    ReflectionCache.methods.put(keyMethodId, method);
                                }
                                value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                            } catch (Throwable e) {
                                failure = e;
                                break decoding;
                            }
                            resolvedKeys[index] = value;
                            index++;
                        }
                    }
                    sourceKeys = resolvedKeys;
                }
                // Both arrays are resolved from cipherKeys, so they have equal length and the copy
                // fills roundKeys exactly.
                System.arraycopy(sourceKeys, 0, roundKeys, 0, roundKeyCount);
                state.position = 0;
                blocks: while (true) {
                    // Each pass reads data[position] and data[position + 1], so data is expected
                    // to hold an even number of ints.
                    if (state.position < data.length) {
                        decodeStepB = (decodeStepA + 67) % 128;
                        block[0] = (char) (data[state.position] >> 16);
                        block[1] = (char) data[state.position];
                        block[2] = (char) (data[state.position + 1] >> 16);
                        block[3] = (char) data[state.position + 1];
                        // Example: block chars 0x0001 and 0x0002 give left = 0x00010002.
                        state.left = (block[0] << 16) + block[1];
                        state.right = (block[2] << 16) + block[3];
                        // Keys are reversed before the rounds and reversed back after, so every
                        // block starts from the same key order.
                        CipherState.reverseKeys(roundKeys);
                        for (int round = 0; round < 16; round++) {
                            // Each round XORs left with its round key and mixes it through feistel
                            // and the reflected four-argument method. Then right shifts into left
                            // and the new value into right.
                            state.left ^= roundKeys[round];
                            int mixed = CipherState.feistel(state.left);
                            int value;
                            try {
                                Object[] args = new Object[4];
                                args[3] = state;
                                args[2] = state;
                                args[1] = mixed;
                                args[0] = state;
                                Object method = ReflectionCache.methods.get(717545156);
                                if (method == null) {
                                    method = ((Class<?>) ReflectionCache.resolveClass((ViewConfiguration.getScrollBarSize()
                                            >> 8) + 55, (char) Color.argb(0, 0, 0, 0),
                                            587 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)))
                                            .getMethod("", Object.class, int.class, Object.class, Object.class);
                                    ReflectionCache.methods.put(717545156, method);
                                }
                                value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                            } catch (Throwable e) {
                                failure = e;
                                break blocks;
                            }
                            state.left = state.right;
                            state.right = value;
                        }
                        // Undoes the swap made by the final round, then applies keys 16 and 17, so
                        // roundKeys needs at least 18 entries whenever data is non-empty.
                        int swapped = state.left;
                        state.left = state.right;
                        state.right = swapped;
                        state.right ^= roundKeys[16];
                        state.left ^= roundKeys[17];
                        // Unsigned shifts split each word back into two 16-bit chars.
                        block[0] = (char) (state.left >>> 16);
                        block[1] = (char) state.left;
                        block[2] = (char) (state.right >>> 16);
                        block[3] = (char) state.right;
                        CipherState.reverseKeys(roundKeys);
                        decoded[state.position << 1] = block[0];
                        decoded[(state.position << 1) + 1] = block[1];
                        decoded[(state.position << 1) + 2] = block[2];
                        decoded[(state.position << 1) + 3] = block[3];
                        try {
                            // No shown statement advances state.position inside the loop, so this
                            // reflected call, given the state twice, is what moves decoding to the
                            // next block.
                            Object[] args = {state, state};
                            Object method = ReflectionCache.methods.get(-1920348443);
                            if (method == null) {
                                int nameLength = 19 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                                char nameKey = (char) (TextUtils.getTrimmedLength("") + 39339);
                                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                Class<?> owner = (Class<?>) ReflectionCache.resolveClass(nameLength, nameKey,
                                        (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 1698);
                                Object[] name = new Object[1];
                                decodeName((byte) 0, 0, (byte) 1, name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methods.put(-1920348443, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                    // Reached once position is no longer below data.length; the string takes
                    // outputLength chars from the start of the buffer.
                    out[0] = new String(decoded, 0, outputLength);
                    return;
                }
            }
            // Reflective invocation wraps a thrown exception in InvocationTargetException, so the
            // cause is rethrown when present to surface the underlying error.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // sneakyThrow lets checked throwables leave a method that declares none.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Sets the table to an empty array and the seed to 228; called from the static initializer.
     */
    static void initNameTable() {
        nameTable = new byte[]{};
        nameSeed = 228;
    }

    // Builds a reflective member name from the name table.
    private static void decodeName(byte offset, int count, byte seed, Object[] out) {
        // Produces 1 - 3 * count bytes. The first is seed * 3 + 102, and each later one adds the
        // next table byte to the running value. Example: count 0 gives one byte and last 0, so the
        // loop returns after writing it without reading table.
        byte[] table = nameTable;
        int scaledCount = count * 3;
        int value = seed * 3 + 102;
        int tableIndex = 3 - (offset << 2);
        // count must be zero or negative for the array size to be at least 1.
        byte[] bytes = new byte[1 - scaledCount];
        int last = 0 - scaledCount;
        int position;
        // With no table, value is reset from tableIndex and last.
        if (table == null) {
            position = 0;
            value = tableIndex + last;
        } else {
            position = 0;
        }
        while (true) {
            tableIndex++;
            bytes[position] = (byte) value;
            if (position == last) {
                // This String constructor takes each byte as a char's low 8 bits, with a high byte
                // of 0.
                out[0] = new String(bytes, 0);
                return;
            }
            byte next = table[tableIndex];
            position++;
            value = next + value;
        }
    }

    /**
     * Hook called once after link following and before the final status check.
     */
    protected abstract void prepare();

    /**
     * Hook called only when the final status counts as success.
     */
    protected abstract void finish();

    /**
     * Issues the first request; an HttpException from it becomes SERVER_COMMUNICATION_FAILED.
     */
    protected abstract HttpResponse sendRequest(HttpClient client) throws HttpException;

    /**
     * Turns a non-empty followable response body into the next GET target, or throws
     * RequestException.
     */
    protected abstract RequestTarget parseTarget(String followLink) throws RequestException;

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Failure raised by parseTarget; getResult wraps it using errorCode.
     */
    static final class RequestException extends Exception {
        final InternalErrorCode errorCode;

        RequestException(String message) {
            super(message);
            errorCode = null;
        }
    }

    static final class RequestTarget {
        final String query;
        final String path;
        final String host;

        /**
         * Constructor order is path, query, host, unlike client.request, which takes query first.
         */
        RequestTarget(String path, String query, String host) {
            this.host = host;
            this.path = path;
            this.query = query;
        }
    }
}
