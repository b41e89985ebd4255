package com.selbevia.origo.api.sds;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.d.a.supportsTwistAndGo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OrigoDeviceEligibilityCallback {

    private static String headerValueFormat;
    private static String clientHeaderValue;

    private static String httpMethod;
    private static String headerName;
    private static String tokenHeaderName;

    /**
     * downloads an image and decodes it into a bitmap
     *
     * @param urlString url the request will be sent to
     * @param authToken authentication token for the client
     * @return the decoded bitmap, or null if the response has no body
     * @throws IOException if the request fails
     */
    static Bitmap fetchBitmap(String urlString, String authToken) throws IOException {

        Bitmap bmp = null;
        // Method, header names and the value format are decoded once in the static block, so they
        // are set before this can run. method() gets a null body, which OkHttp accepts only for
        // methods that do not require one.
        OkHttpClient client = new OkHttpClient().newBuilder().build();
        //create the okhttp request to fetch the bitmap
        Request request = new Request.Builder().url(urlString).method(httpMethod, null)
                .addHeader(headerName, String.format(headerValueFormat, authToken))
                .addHeader(tokenHeaderName, clientHeaderValue).build();

        Call call = client.newCall(request);
        // execute() blocks until the response arrives. On Android it must run off the main thread,
        // which otherwise throws NetworkOnMainThreadException, and failures surface as
        // IOException.
        Response response = call.execute();
        ResponseBody body = response.body();
        // Any response with a body goes to the decoder whatever its status. decodeStream returns
        // null for bytes it cannot decode, so a null result means either no body or undecodable
        // data.
        try {
            if (body != null) {
                //decode the incoming stream in to a bitmap
                bmp = BitmapFactory.decodeStream(body.byteStream());
            }
        } finally {
            if (body != null) {
                body.close();
            }
        }
        return bmp;
    }

    private static byte[] byteTable;
    private static int seed;
    private static int baseOffset;
    private static short[] shortTable;
    private static int indexOffset;

    /**
     * shared decode method which converts fragments from a given seed, offset, and starting index into usable text
     *
     * @param seed        value added to each fragment as it is read from either the byte or the short table
     * @param offset      value added to the base offset to give the first character of the text
     * @param fromIndex   value that, with the text length and the index offset, gives the table position to start reading from
     * @param mask        value each fragment is XORed with
     * @param originIndex value that, with the class seed, gives the length of the text
     * @return a decoded string of text
     */
    private static String decode(short seed, int offset, int fromIndex, byte mask, int originIndex) {
        // The working state lives in static fields of supportsTwistAndGo, shared with the decode
        // in Log4oReport, so both lock the same object to keep concurrent calls from interleaving.
        synchronized (supportsTwistAndGo.OrigoDeviceEligibilityCallback) {
            StringBuilder decodedBuilder = new StringBuilder();
            int lengthOfSection = originIndex + OrigoDeviceEligibilityCallback.seed;
            // A computed length of -1 means the length is read from the table at indexOffset +
            // fromIndex. A length of zero or less returns an empty string.
            boolean useDecodeByte = lengthOfSection == -1;
            if (useDecodeByte) {
                lengthOfSection = (byteTable == null) ? (short) (shortTable[indexOffset + fromIndex] + OrigoDeviceEligibilityCallback.seed) :
                        (byte) (byteTable[indexOffset + fromIndex] + OrigoDeviceEligibilityCallback.seed);
            }
            if (lengthOfSection > 0) {
                // Reads go downward and end at indexOffset + fromIndex, and the +1 skips the
                // length slot. For a length of 4 with indexOffset + fromIndex at 10, slots 12, 11
                // and 10 are read.
                supportsTwistAndGo.nfcVerified = fromIndex + lengthOfSection - 2 + indexOffset + (useDecodeByte ? 1 : 0);
                supportsTwistAndGo.recommendedRssiSensitivity = (char) (offset + baseOffset);
                decodedBuilder.append(supportsTwistAndGo.recommendedRssiSensitivity);
                supportsTwistAndGo.bleVerified = supportsTwistAndGo.recommendedRssiSensitivity;
                supportsTwistAndGo.verifiedBleOpeningTypes = 1;
                for (; supportsTwistAndGo.verifiedBleOpeningTypes < lengthOfSection; ) {
                    // Each character builds on the previous one, so one altered table entry
                    // changes every character after it.
                    supportsTwistAndGo.recommendedRssiSensitivity = (byteTable == null) ? (char) (supportsTwistAndGo.bleVerified + ((short) (shortTable[supportsTwistAndGo.nfcVerified--] + seed) ^ mask)) :
                            (char) (supportsTwistAndGo.bleVerified + ((byte) (byteTable[supportsTwistAndGo.nfcVerified--] + seed) ^ mask));
                    decodedBuilder.append(supportsTwistAndGo.recommendedRssiSensitivity);
                    supportsTwistAndGo.bleVerified = supportsTwistAndGo.recommendedRssiSensitivity;
                    supportsTwistAndGo.verifiedBleOpeningTypes++;
                }
            }
            String decodedString = decodedBuilder.toString();
            return decodedString;
        }
    }

    /**
     * Only byteTable is filled, so decode always takes the byte branch here. With both tables
     * null, the first table read would throw NullPointerException.
     */
    static void initTables() {
        seed = 77;
        baseOffset = -1641542568;
        byteTable = new byte[]{-74, 81, -96, -64, -115, 116, -121, 97, -107, 99, -123, 113, 117, -122, -115, 70,
                -65, 115, 113, -93, -95, 63, -128, -113, 119, -128, 121, -86, -64, 54,
                125, -54, 113, -126, -124, 99, 95, -91, -123, 114, -114, -19,
                -61, 50, 11, -50, 55, -56, 49, -115, 50, 61, -52, 60,
                -54, 50, -57, 57, -64, 116, -11, 63, -52, -63, 50, 61,
                53, -53, -57, 59, 1, -7, -64, 11
                , -127, 62, 55, 62, 53, 52, -38, 52, 38, 7,
                -2, -62, -52, 115, -11, -53, 50, -63, 39, -54
                , -50, -55, -56, 52, 59};
        indexOffset = 1461523220;
    }

    static {
        // Must stay first, because every decode call below reads the tables and offsets set here.
        initTables();
        // Each string is decoded once at class load and interned, and changing any argument or
        // table entry changes the text produced.
        httpMethod = decode((short) TextUtils.indexOf("", "", 0, 0), (ViewConfiguration.getJumpTapTimeout() >> 16) + 1641542639, -1461523221 - TextUtils.indexOf("", '0', 0, 0), (byte) ((KeyEvent.getMaxKeyCode() >> 16) + 94), KeyEvent.normalizeMetaState(0) - 78).intern();
        headerName = decode((short) (-1 - ImageFormat.getBitsPerPixel(0)), TextUtils.lastIndexOf("", '0', 0, 0) + 1641542634, -1478300433 - Color.rgb(0, 0, 0), (byte) (114 - TextUtils.getTrimmedLength("")), View.MeasureSpec.getMode(0) - 78).intern();

        tokenHeaderName = decode((short) (TextUtils.lastIndexOf("", '0', 0, 0) + 1), View.MeasureSpec.getMode(0) + 1641542635, -1461523205 - TextUtils.indexOf("", '0'), (byte) ((android.os.Process.myTid() >> 22) - 122), -77 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L)).intern();

        // fetchBitmap uses this as a String.format pattern with the auth token as its only
        // argument.
        headerValueFormat = decode((short) (1 - Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L)), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1641542651, TextUtils.indexOf("", '0') - 1461523191, (byte) (120 - View.resolveSizeAndState(0, 0, 0)), -77 - Long.compare(SystemClock.elapsedRealtime(), 0L)).intern();

        clientHeaderValue = decode((short) (-1 - ImageFormat.getBitsPerPixel(0)), (ViewConfiguration.getPressedStateDuration() >> 16) + 1641542665, View.MeasureSpec.getSize(0) - 1461523179, (byte) (52 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), TextUtils.getCapsMode("", 0, 0) - 78).intern();
    }
}
