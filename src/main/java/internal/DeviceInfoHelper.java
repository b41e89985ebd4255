package internal;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.telmeno.naosdk.api.DeviceInfo;
import com.telmeno.naosdk.api.TMOBILETYPE;

/**
 * Describes this device to the NAO core (NaoContext): model, an app-scoped device id in place of
 * the IMEI apps cannot read, the HTTP agent, OS version and app label.
 */
public final class DeviceInfoHelper {
    private DeviceInfoHelper() {
    }

    public static DeviceInfo getDeviceInfo(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return new DeviceInfo(TMOBILETYPE.ANDROID, Build.MANUFACTURER + " " + Build.MODEL, deviceId,
                System.getProperty("http.agent"), Build.VERSION.RELEASE, label.toString());
    }
}
