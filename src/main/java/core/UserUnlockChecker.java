/*
 * Reports whether the calling user is running unlocked by asking the UserManager system service,
 * with the call kept inside a nested helper class.
 */
package core;

import android.content.Context;
import android.os.UserManager;

public class UserUnlockChecker {
    static class UserManagerHelper {
        static boolean isUnlocked(Context context) {
            return context.getSystemService(UserManager.class).isUserUnlocked();
        }
    }

    public static boolean isUserUnlocked(Context context) {
        return UserManagerHelper.isUnlocked(context);
    }
}
