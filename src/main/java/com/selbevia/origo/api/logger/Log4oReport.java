package com.selbevia.origo.api.logger;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.d.a.supportsTwistAndGo;

import java.util.ArrayList;
import java.util.List;

public class Log4oReport {

    public List<String> uris = new ArrayList<>();
    public String mailto;

    {
        // Computed again for every new instance from the same static tables; intern() makes all
        // instances share one String object.
        mailto = decode((short) ((ViewConfiguration.getDoubleTapTimeout() >> 16) - 17),
                -2004947694 - (ViewConfiguration.getTouchSlop() >> 8),
                1617893211 - TextUtils.indexOf("", '0'),
                (byte) ((ViewConfiguration.getDoubleTapTimeout() >> 16) - 10),
                TextUtils.getTrimmedLength("") + 23).intern();
    }

    private static int seedOffset = 12;
    private static int baseValue = 2004947766;
    private static byte[] byteTable = {25, 11, -44, 69, 14, 26, 22, 6, 4, 6, 30, 8, -17, 20, 2, 24, 41, 32, 6, 2, 22, -27, 41, 17, 15, 22, 7, 16, 28, -28, 35, -2, 30, 8, 0};
    private static short[] shortTable;
    private static int indexBias = -1617893212;

    /**
     * shared decode method which converts fragments from a given seed, offset, and starting index into usable text
     *
     * @param seed        value added to each fragment as it is read from either the byte or the short table
     * @param offset      value added to the base value to give the first character of the text
     * @param fromIndex   value that, with the text length and the index bias, gives the table position to start reading from
     * @param mask        value each fragment is XORed with
     * @param originIndex value that, with the seed offset, gives the length of the text
     * @return a decoded string of text
     */
    private static String decode(short seed, int offset, int fromIndex, byte mask, int originIndex) {
        // The working state below lives in static fields of supportsTwistAndGo, which the decode
        // in OrigoDeviceEligibilityCallback also writes, so both lock the same object to keep
        // concurrent calls from interleaving.
        synchronized (supportsTwistAndGo.OrigoDeviceEligibilityCallback) {
            StringBuilder decodedBuilder = new StringBuilder();
            int lengthOfSection = originIndex + seedOffset;
            // A computed length of -1 means the length is stored in the table itself, at indexBias
            // + fromIndex. A length of zero or less yields an empty string.
            boolean useDecodeByte = lengthOfSection == -1;
            if (useDecodeByte) {
                lengthOfSection = (byteTable == null) ? (short) (shortTable[indexBias + fromIndex] + seedOffset) : (byte) (byteTable[indexBias + fromIndex] + seedOffset);
            }
            if (lengthOfSection > 0) {
                // Reads walk downward and end at indexBias + fromIndex, and the +1 skips the slot
                // that held the length. For a length of 4 with indexBias + fromIndex at 10, slots
                // 12, 11 and 10 are read, or 13, 12 and 11 when the length came from the table.
                supportsTwistAndGo.nfcVerified = fromIndex + lengthOfSection - 2 + indexBias + (useDecodeByte ? 1 : 0);
                supportsTwistAndGo.recommendedRssiSensitivity = (char) (offset + baseValue);
                decodedBuilder.append(supportsTwistAndGo.recommendedRssiSensitivity);
                supportsTwistAndGo.bleVerified = supportsTwistAndGo.recommendedRssiSensitivity;
                supportsTwistAndGo.verifiedBleOpeningTypes = 1;
                for (; supportsTwistAndGo.verifiedBleOpeningTypes < lengthOfSection; ) {
                    // Each character is the previous one plus the XORed fragment, so one wrong
                    // entry shifts every later character. The byte or short cast wraps the sum
                    // before the XOR, and the char cast wraps the result.
                    supportsTwistAndGo.recommendedRssiSensitivity = (byteTable == null) ? (char) (supportsTwistAndGo.bleVerified + ((short) (shortTable[supportsTwistAndGo.nfcVerified--] + seed) ^ mask)) : (char) (supportsTwistAndGo.bleVerified + ((byte) (byteTable[supportsTwistAndGo.nfcVerified--] + seed) ^ mask));
                    decodedBuilder.append(supportsTwistAndGo.recommendedRssiSensitivity);
                    supportsTwistAndGo.bleVerified = supportsTwistAndGo.recommendedRssiSensitivity;
                    supportsTwistAndGo.verifiedBleOpeningTypes++;
                }
            }
            String decodedString = decodedBuilder.toString();
            return decodedString;
        }
    }
}
