/*
 * Returns the application's locales: on API 33 and later it asks the platform locale service and
 * wraps its LocaleList, falling back to an empty list if the service is absent, while older
 * versions build the list from StoredLocales.read.
 */
package core;

import android.app.LocaleManager;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

public final class AppLocaleResolver {
    static class LocaleManagerAccess {
        static LocaleList getApplicationLocales2(Object localeManager) {
            return ((LocaleManager)localeManager).getApplicationLocales();
        }
    }

    public static AppLocaleList getAppLocales(Context context) {
        LocaleList locales;
        if(Build.VERSION.SDK_INT >= 33) {
            Object localeManager = AppLocaleResolver.getLocaleService(context);
            if(localeManager != null) {
                locales = AppLocaleResolver.LocaleManagerAccess.getApplicationLocales2(localeManager);
                return AppLocaleList.fromLocaleList(locales);
            }

            return AppLocaleList.empty();
        }

        return AppLocaleList.fromStoredLocales(StoredLocales.read(context));
    }

    private static Object getLocaleService(Context context) {
        // Looked up by service name, so this may return null, which getAppLocales checks before
        // use.
        return context.getSystemService("locale");
    }
}
