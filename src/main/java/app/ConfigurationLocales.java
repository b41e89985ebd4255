package app;

import android.content.res.Configuration;
import android.os.LocaleList;

/**
 * Moves locale lists between a Configuration and LocaleListHolder.
 */
public final class ConfigurationLocales {
    static class LocaleHelper {
        static LocaleList getLocaleList(Configuration configuration) {
            return configuration.getLocales();
        }

        static void setLocaleList(Configuration configuration, androidx.core.os.LocaleListCompat locales) {
            // The holder must wrap a LocaleList, or this cast throws ClassCastException.
            configuration.setLocales((LocaleList) locales.unwrap());
        }
    }

    public static androidx.core.os.LocaleListCompat getLocales(Configuration configuration) {
        return androidx.core.os.LocaleListCompat.wrap(LocaleHelper.getLocaleList(configuration));
    }

    public static void setLocales(Configuration configuration, androidx.core.os.LocaleListCompat locales) {
        LocaleHelper.setLocaleList(configuration, locales);
    }
}
