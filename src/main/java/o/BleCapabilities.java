package o;

import android.content.Context;

import com.assaabloy.lorvotor.api.ble.BleSupportHelper;

/**
 * Wrapper for BleSupportHelper.
 */
public final class BleCapabilities {
    // Counters updated on every call; the parity of each update picks the path taken.
    private static int bleIndex = 0;
    private static int hardwareIndex = 1;

    private BleCapabilities() {
    }

    /**
     * Checks if hardware supports BLE.
     *
     * @param context Context.
     * @return True if hardware supports BLE, false otherwise.
     */
    public static boolean hardwareSupportsBle(Context context) {
        int i = bleIndex;
        // This works out to (bleIndex + 63) % 128. For example, bleIndex 0 gives 63.
        hardwareIndex = (((i | 63) << 1) - (i ^ 63)) % 128;
        // An odd value returns the helper's answer.
        if ((hardwareIndex % 2 == 0 ? '`' : '$') == '$') {
            return BleSupportHelper.hardwareSupportsBle(context);
        }
        BleSupportHelper.hardwareSupportsBle(context);
        throw null;
    }

    /**
     * Checks if phone supports BLE.
     *
     * @param context Context.
     * @return True if phone supports BLE, false otherwise.
     */
    public static boolean supportsBle(Context context) {
        int i = hardwareIndex;
        // This is hardwareIndex + 25. For example, 1 gives 26, which takes the even path.
        int sum = (25 & i) + (i | 25);
        bleIndex = sum % 128;
        if (sum % 2 != 0) {
            BleSupportHelper.supportsBle(context);
            throw null;
        }
        boolean supportsBle = BleSupportHelper.supportsBle(context);
        int j = bleIndex;
        // This is bleIndex + 93. For example, 26 gives 119, which is odd and returns the result.
        int next = (93 & j) + (j | 93);
        hardwareIndex = next % 128;
        if (next % 2 == 0) {
            throw new ArithmeticException();
        }
        return supportsBle;
    }
}
