/*
 * Singleton that exposes Bundle.putSize and putSizeF as @JvmStatic methods. Each one stores the
 * value in the bundle under the key.
 */
package o;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

import kotlin.jvm.JvmStatic;

final class DefaultDateTypeAdapter {
   public static final DefaultDateTypeAdapter setIconSize = new DefaultDateTypeAdapter();

   private DefaultDateTypeAdapter() {
   }

   @JvmStatic
   public static final void putSize(Bundle bundle, String key, Size value) {
      bundle.putSize(key, value);
   }

   @JvmStatic
   public static final void putSizeF(Bundle bundle, String key, SizeF value) {
      bundle.putSizeF(key, value);
   }
}
