package app.common.android.helpers.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.lorvotor.shared.android.preferences.PreferenceUtils;

/**
 * Small app helpers: strings kept in the app's preferences, and a photo sent as Base64 text.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static String readString(String key, String defaultValue) {
        return PreferenceUtils.INSTANCE.getPreferences().getString(key, defaultValue);
    }

    public static void writeString(String key, String value) {
        PreferenceUtils.INSTANCE.getPreferences().edit().putString(key, value).apply();
    }

    /** The image in the Base64 text, or null when the bytes are not an image; bad Base64 throws. */
    public static Bitmap decodeBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
