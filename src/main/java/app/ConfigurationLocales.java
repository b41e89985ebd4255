/*
 * Reads and writes a Configuration's locales through LocaleListHolder, wrapping the LocaleList on
 * read and unwrapping it back to a LocaleList on write.
 */
package app;

import android.content.res.Configuration;
import android.os.LocaleList;

public final class ConfigurationLocales {
    static class LocaleHelper {
        static LocaleList getLocaleList(Configuration configuration) {
            return configuration.getLocales();
        }

        static void setLocaleList(Configuration configuration, LocaleListHolder locales) {
            // The holder's unwrap() result is cast to LocaleList, so the holder must wrap one or
            // the cast throws.
            configuration.setLocales((LocaleList) locales.unwrap());
        }
    }

    public static LocaleListHolder getLocales(Configuration configuration) {
        return LocaleListHolder.fromLocaleList(LocaleHelper.getLocaleList(configuration));
    }

    public static void setLocales(Configuration configuration, LocaleListHolder locales) {
        LocaleHelper.setLocaleList(configuration, locales);
    }
}
