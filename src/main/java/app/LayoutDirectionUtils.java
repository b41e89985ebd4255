/*
 * Returns the layout direction that Android's TextUtils derives from the given locale.
 */
package app;

import android.text.TextUtils;

import java.util.Locale;

public final class LayoutDirectionUtils {
   public static int getLayoutDirection(Locale locale) {
      return TextUtils.getLayoutDirectionFromLocale(locale);
   }
}
