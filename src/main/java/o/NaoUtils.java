package o;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.managers.NaoServiceManager;

import java.nio.charset.StandardCharsets;
import java.util.List;

public abstract class NaoUtils {
    /**
     * Converts a byte array into a hex String representation.
     *
     * @param bytes Byte array to convert to hex string.
     * @return Hex string representing the byte string, or null if bytes is null.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            byte[] hexChars = "0123456789ABCDEF".getBytes(StandardCharsets.US_ASCII);
            // Each byte becomes two hex digits, so {0x1F, 0xA0} gives "1FA0".
            byte[] buf = new byte[bytes.length << 1];
            for (int b = 0; b < bytes.length; b++) {
                byte v = bytes[b];
                // The 0xff mask stops a negative byte from sign-extending, so 0xA0 gives index 10
                // rather than a huge index.
                buf[b << 1] = hexChars[(v & 0xff) >>> 4];
                buf[(b << 1) + 1] = hexChars[(v & 0xf)];
            }
            // Every output character is ASCII, so decoding as UTF-8 gives the same characters.
            return new String(buf, StandardCharsets.UTF_8);
        }
    }
    /**
     * Helper method to check if a specific service is available.
     *
     * @param ctx          The application context
     * @param canonicalName The service class name
     * @return True if the named class is available as a service
     */
    public static boolean isServiceAvailable(Context ctx, String canonicalName) {
        PackageManager packageManager = ctx.getPackageManager();
        Intent serviceIntent;
        try {
            // A class that cannot be loaded counts as unavailable: the exception is printed and
            // false is returned.
            serviceIntent = new Intent(ctx, Class.forName(canonicalName));
            List<ResolveInfo> list = packageManager.queryIntentServices(serviceIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                return true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }
    /**
     * Waits for the NAO service to become available.
     *
     * @return True if the service is available, false after a 5 second timeout or if interrupted.
     */
    public static boolean waitForNaoService() {
        final long time = System.currentTimeMillis();
        // Blocks the caller and polls every 200 ms. The timeout is checked only after a sleep, so
        // failure comes slightly after 5 seconds.
        while (NaoServiceManager.getService() == null) {
            Log.alwaysWarn("NaoUtils", "Waiting for NAO service ...");
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            if (System.currentTimeMillis() - time > 5_000) {
                Log.alwaysError("NaoUtils", "timeout waiting for NAO Service");
                return false;
            }
        }
        return true;
    }
}
