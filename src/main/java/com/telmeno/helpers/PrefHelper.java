/*
 * Typed wrapper over one private SharedPreferences file, whose name comes from the
 * preference_file_key string resource. Each put overload opens an editor, stores one value and
 * calls commit, which writes synchronously before returning. Each get reads the value back, using
 * the caller's default. The static type of the value or default picks the overload, and reading a
 * key with a different type than it was written with makes SharedPreferences throw
 * ClassCastException. putSecure and getSecure pass strings through NaoContext's cipher, while
 * encrypt and decrypt here are a separate AES pair.
 */
package com.telmeno.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.telmeno.naosdk.api.IPrefHelper;
import com.telmeno.naosdk.managers.NaoContext;

import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import internal.R;

public class PrefHelper {

    /**
     * The literal text of each constant is the stored key, so renaming one orphans any values
     * already written under the old name.
     */
    public static final String PREF_SERVICE_NAME = "[naosdk]service_name";
    public static final String PREF_USER_ID = "user_id";
    public static final String PREF_APP_KEY = "[naosdk]logs_app_key";
    public static final String PREF_WAKE_UP_NOTIFIER_NAME = "[naosdk]wake_up_notifier";
    public static final String PREF_BACKGROUND_SCAN_RECEIVER = "background_scan_receiver";
    public static final String PREF_PDB_METACIRCLE_DATA = "android_pdb_metacircle";
    public static final String PREF_GEOFENCE_METACIRCLE_DATA = "android_geofence_metacircle";
    public static final String PREF_INSIDE_GEOFENCE_AREA = "inside_geofence_area";
    public static final String PREF_INSIDE_MONITORING_REGION = "inside_beacon_region";

    /**
     * Used by both encrypt and decrypt. For AES/CBC the IV must encode to 16 bytes and the key to
     * 16, 24 or 32 bytes; otherwise cipher.init throws and both methods return null.
     */
    private static String encryptionIv = "IV_PLACEHOLDER16";
    private static String aesKey = "KEY_PLACEHOLDER1";

    // Setter / Getter
    public static double get(Context context, String key, double defaultValue) {
        SharedPreferences preferences = getAppSharedPrefs(context);
        // Doubles are kept as a long holding their raw IEEE-754 bits, so 1.0 is stored as
        // 4607182418800017408; the default is converted the same way before the lookup.
        return Double.longBitsToDouble(preferences.getLong(key, Double.doubleToRawLongBits(defaultValue)));
    }
    public static void put(Context context, String key, double value) {
        SharedPreferences.Editor editor = getAppSharedPrefs(context).edit();
        editor.putLong(key, Double.doubleToRawLongBits(value));
        editor.commit();
    }

    /**
     * An int value or default selects this overload. put(ctx, k, 5) stores an int, so reading the
     * same key with get(ctx, k, 5L) throws ClassCastException.
     */
    public static int get(Context context, String key, int defaultValue) {
        SharedPreferences preferences = getAppSharedPrefs(context);
        return preferences.getInt(key, defaultValue);
    }
    public static void put(Context context, String key, int value) {
        SharedPreferences.Editor editor = getAppSharedPrefs(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static long get(Context context, String key, long defaultValue) {
        SharedPreferences preferences = getAppSharedPrefs(context);
        return preferences.getLong(key, defaultValue);
    }
    public static void put(Context context, String key, long value) {
        SharedPreferences.Editor editor = getAppSharedPrefs(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static  String get(Context context, String key, String defaultValue) {
        SharedPreferences sharedPreferences = getAppSharedPrefs(context);
        return sharedPreferences.getString(key, defaultValue);
    }
    public static void put(Context context, String key, String defaultValue) {
        SharedPreferences.Editor editor = getAppSharedPrefs(context).edit();
        editor.putString(key, defaultValue);
        editor.commit();
    }
    /**
     * Per-id flags are stored under key and id joined together: key "inside_geofence_area" with id
     * "7" gives "inside_geofence_area7".
     */
    public static boolean get(Context context, String key, String id, boolean defaultValue) {
        SharedPreferences sharedPreferences = getAppSharedPrefs(context);
        return sharedPreferences.getBoolean(key + id, defaultValue);
    }

    /**
     * Despite its name, defaultValue is the value that gets written.
     */
    public static void put(Context context, String key, String idOfConnection, boolean defaultValue) {
        SharedPreferences.Editor editor = getAppSharedPrefs(context).edit();
        editor.putBoolean(key + idOfConnection, defaultValue);
        editor.commit();
    }

    public static boolean get(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = getAppSharedPrefs(context);
        return preferences.getBoolean(key, defaultValue);
    }
    public static void put(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getAppSharedPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putStringSet(Context context, String key, Set<String> stringSet) {
        SharedPreferences.Editor editor = getAppSharedPrefs(context).edit();
        editor.putStringSet(key, stringSet);
        editor.commit();
    }

    /**
     * If NaoContext.encrypt throws, the plain value is stored instead, so getSecure can later
     * receive text that was never encrypted.
     */
    public static void putSecure(Context context, String key, String value) {
        SharedPreferences.Editor editor = getAppSharedPrefs(context).edit();
        try {
             String encryptedName = NaoContext.encrypt(value);
             editor.putString(key, encryptedName);
         } catch (Exception e) {
             editor.putString(key, value);
         }

        editor.commit();
    }

    public static Set<String> getStringSet(Context context, String key, Set<String> stringSet) {
        SharedPreferences sharedPreferences = getAppSharedPrefs(context);
        return sharedPreferences.getStringSet(key, stringSet);
    }

    /**
     * Decryption is tried on whatever getString returns, including defaultValue when the key is
     * missing. Null or empty values come back untouched, and if decrypt throws, the stored text is
     * returned as it is.
     */
    public static String getSecure(Context context, String key, String defaultValue) {

            SharedPreferences sharedPreferences = getAppSharedPrefs(context);
            String value = sharedPreferences.getString(key, defaultValue);
            try {
                 if (value != null && !value.isEmpty()) {
                     String decryptedValue = NaoContext.decrypt(value);
                     return decryptedValue;
                 }
            } catch (Exception e) {

            }
            return value;
    }

    public static SharedPreferences getAppSharedPrefs(Context context) {
        return context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    /**
     * PKCS5 padding rounds the default-charset bytes up to the next multiple of 16 and always adds
     * at least one byte, so 5 bytes become 16 and 16 become 32. Base64 DEFAULT then inserts line
     * breaks and a trailing newline. The method returns null if any step throws.
     */
    public static String encrypt(String str) {
        String encryptedStr = null;
        try {
            IvParameterSpec iv = new IvParameterSpec(encryptionIv.getBytes("UTF-8"));

            SecretKeySpec skeySpec = new SecretKeySpec(aesKey.getBytes("UTF-8"), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

            byte[] encrypted = cipher.doFinal(str.getBytes());

            encryptedStr = android.util.Base64.encodeToString(encrypted, android.util.Base64.DEFAULT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return encryptedStr;
    }

    /**
     * Reverses encrypt with the same key and IV: Base64-decode, decrypt with AES/CBC, then build
     * the string from default-charset bytes. Returns null on malformed Base64, bad padding or any
     * other exception.
     */
    public static String decrypt(String str) {
        String decryptedStr = null;
        try {
            IvParameterSpec iv = new IvParameterSpec(encryptionIv.getBytes("UTF-8"));

            SecretKeySpec skeySpec = new SecretKeySpec(aesKey.getBytes("UTF-8"), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            byte[] decodedBytes = android.util.Base64.decode(str, android.util.Base64.DEFAULT);

            byte[] original = cipher.doFinal(decodedBytes);
            decryptedStr = new String(original);
        } catch (Exception ex) {
            ex.printStackTrace();

        }

        return decryptedStr;
    }

    /**
     * Matches a key of any stored type by its exact name; id-scoped booleans must be checked under
     * key+id.
     */
    public static boolean contains(Context context, String prefName) {
        SharedPreferences sharedPreferences = getAppSharedPrefs(context);
        return sharedPreferences.contains(prefName);
    }

    /**
     * A non-static inner class, so creating one needs an enclosing instance, as in new
     * PrefHelper().new PrefsAccessor(ctx). Each method forwards to the static overload that
     * matches its parameter type and so uses the same file and the same commit behaviour.
     */
    public final class PrefsAccessor extends IPrefHelper {
        private Context context;
        public PrefsAccessor(Context context) {
            this.context = context;
        }

        @Override
        public final String getPreferenceString(String preferenceKey, String defaultValue) {
            return PrefHelper.get(this.context, preferenceKey, defaultValue);
        }

        @Override
        public final void setPreferenceString(String preferenceKey, String value) {
            PrefHelper.put(context, preferenceKey, value);
        }

        @Override
        public final void setPreferenceLong(String preferenceKey, long value) {
            PrefHelper.put(context, preferenceKey, value);
        }

        @Override
        public final long getPreferenceLong(String preferenceKey, long defaultValue) {
            return PrefHelper.get(this.context, preferenceKey, defaultValue);
        }

        @Override
        public final int getPreferenceInt(String preferenceKey, int defaultValue) {
            return PrefHelper.get(this.context, preferenceKey, defaultValue);
        }

        @Override
        public final void setPreferenceInt(String preferenceKey, int value) {
            PrefHelper.put(context, preferenceKey, value);
        }



        /**
         * Doubles travel through the raw-bits long encoding, so reading the same key with
         * getPreferenceLong yields the bit pattern, not the number.
         */
        @Override
        public final double getPreferenceDouble(String preferenceKey, double defaultValue) {
            return PrefHelper.get(this.context, preferenceKey, defaultValue);
        }

        @Override
        public final void setPreferenceDouble(String preferenceKey, double value) {
            PrefHelper.put(context, preferenceKey, value);
        }

        @Override
        public final boolean getPreferenceBoolForKey(String preferenceKey, String id, boolean defaultValue) {
             return PrefHelper.get(this.context, preferenceKey, id, defaultValue);
        }

        @Override
        public final void setPreferenceBoolForKey(String preferenceKey, String id, boolean value) {
            PrefHelper.put(context, preferenceKey, id, value);
        }

        @Override
        public final boolean getPreferenceBool(String key, boolean defaultValue) {
            return PrefHelper.get(this.context, key, defaultValue);
        }

        @Override
        public final void setPreferenceBool(String key, boolean value) {
            PrefHelper.put(context, key, value);
        }

        @Override
        public final boolean contains(String preferenceKey) {
            return PrefHelper.contains(context, preferenceKey);
        }
    }

}
