/*
 * Static helpers that forward activity calls such as starting activities, finishing, recreating
 * and permission handling to the Activity and PackageManager APIs. requestPermissionsCompat first
 * offers the request to an optional static handler. It then validates the names and, below Android
 * 13, drops notification permissions before calling Activity.requestPermissions.
 * shouldShowRationaleCompat picks a strategy by SDK level, using reflection on PackageManager for
 * Android 12.
 */
package o;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ViewGroupOverlayApi14 extends androidx.core.content.ContextCompat {

    /**
     * When set and its handleRequestPermissions returns true, requestPermissionsCompat treats the
     * request as handled and does nothing more.
     */
    private static ViewGroupOverlayApi14.PermissionRequestHandler permissionHandler = null;

    protected ViewGroupOverlayApi14() {
    }

    /**
     * An activity implementing this gets its request code passed in before permissions are
     * requested.
     */
    public interface RequestCodeValidator {
        void validateRequestCode(int i);
    }

    public interface PermissionRequestHandler {
        boolean handleRequestPermissions(Activity activity, String[] strArr, int i);
    }


    public static void startActivityForResultCompat(Activity activity, Intent intent, int i, Bundle bundle) {
        activity.startActivityForResult(intent, i, bundle);
    }

    public static void startIntentSenderForResultCompat(Activity activity, IntentSender intentSender, int i, Intent intent, int i2, int i3, int i4, Bundle bundle) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(intentSender, i, intent, i2, i3, i4, bundle);
    }

    public static void finishAffinityCompat(Activity activity) {
        activity.finishAffinity();
    }

    /**
     * A null or empty entry throws IllegalArgumentException before anything is requested.
     */
    public static void requestPermissionsCompat(Activity activity, String[] strArr, int i) {
        ViewGroupOverlayApi14.PermissionRequestHandler handler = permissionHandler;
        if (handler == null || !handler.handleRequestPermissions(activity, strArr, i)) {
            // Collects the indexes, boxed as Integer, of entries to remove from the request.
            Set set = new HashSet();

            for(int i2 = 0; i2 < strArr.length; i2++) {
                if (TextUtils.isEmpty(strArr[i2])) {
                    throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(strArr) + " must not contain null or empty values");
                }

                // Below Android 13, POST_NOTIFICATIONS entries are marked for removal; from
                // Android 13 on every entry is kept.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(strArr[i2], Manifest.permission.POST_NOTIFICATIONS)) {
                    set.add(i2);
                }
            }

            int size = set.size();
            // The copy is shorter by the number of removed entries. For example, on API 32,
            // [CAMERA, POST_NOTIFICATIONS] gives set {1} and a one-element array holding CAMERA.
            String[] strArr2 = new String[size > 0 ? strArr.length - size : strArr.length];
            if (size > 0) {
                // If every entry was removed, the method returns without requesting and without
                // calling validateRequestCode.
                if (size == strArr.length) {
                    return;
                }

                int i2 = 0;
                for (int i3 = 0; i3 < strArr.length; i3++) {
                    if (!set.contains(i3)) {
                        strArr2[i2] = strArr[i3];
                        i2++;
                    }
                }
            } else {
                strArr2 = strArr;
            }

            // The validator runs after filtering and before the request, with the original request
            // code.
            if (activity instanceof ViewGroupOverlayApi14.RequestCodeValidator) {
                ((ViewGroupOverlayApi14.RequestCodeValidator) activity).validateRequestCode(i);
            }

            ViewGroupOverlayApi14.PermissionHelper.requestPermissions(activity, strArr2, i);
        }
    }

    /**
     * Below Android 13, POST_NOTIFICATIONS always returns false here.
     */
    public static boolean shouldShowRationaleCompat(Activity activity, String str) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, str)) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            return ViewGroupOverlayApi14.Api32Helper.shouldShowRationaleApi32(activity, str);
        }

        // Android 12L and later, and Android 11 and earlier, ask the activity directly; only SDK
        // level S (Android 12) goes through Api31Helper.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.S ? ViewGroupOverlayApi14.Api31Helper.shouldShowRationaleLegacy(activity, str) : ViewGroupOverlayApi14.PermissionHelper.shouldShowRationale(activity, str);
    }

    public static void recreateCompat(Activity activity) {
        activity.recreate();
    }


    static class PermissionHelper {
        static void requestPermissions(Activity activity, String[] strArr, int i) {
            activity.requestPermissions(strArr, i);
        }

        static boolean shouldShowRationale(Activity activity, String str) {
            return activity.shouldShowRequestPermissionRationale(str);
        }
    }

    static class Api32Helper {
        static boolean shouldShowRationaleApi32(Activity activity, String str) {
            return activity.shouldShowRequestPermissionRationale(str);
        }
    }

    static class Api31Helper {
        static boolean shouldShowRationaleLegacy(Activity activity, String str) {
            try {
                // Calls PackageManager.shouldShowRequestPermissionRationale(String) by reflection
                // on the application's PackageManager. If the method is missing, inaccessible or
                // throws, the activity's own method is used instead.
                return ((Boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class).invoke(activity.getApplication().getPackageManager(), str)).booleanValue();
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException unused) {
                return activity.shouldShowRequestPermissionRationale(str);
            }
        }
    }
}
