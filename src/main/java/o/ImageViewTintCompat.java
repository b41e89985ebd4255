/*
 * Static facade for an ImageView's image tint list and tint mode: each public method forwards
 * unchanged to the nested Impl, which calls the matching ImageView getter or setter.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

public class ImageViewTintCompat {
    /**
     * Only place that touches the platform tint accessors; neither layer checks arguments, so a
     * null ImageView fails here with NullPointerException.
     */
    static class Impl {
        static ColorStateList getTintList(ImageView imageView) {
            return imageView.getImageTintList();
        }

        static void setTintList(ImageView imageView, ColorStateList colorStateList) {
            imageView.setImageTintList(colorStateList);
        }

        static PorterDuff.Mode getTintMode(ImageView imageView) {
            return imageView.getImageTintMode();
        }

        static void setTintMode(ImageView imageView, PorterDuff.Mode mode) {
            imageView.setImageTintMode(mode);
        }
    }

    public static ColorStateList getImageTintList(ImageView imageView) {
        return Impl.getTintList(imageView);
    }

    public static void setImageTintList(ImageView imageView, ColorStateList colorStateList) {
        Impl.setTintList(imageView, colorStateList);
    }

    public static PorterDuff.Mode getImageTintMode(ImageView imageView) {
        return Impl.getTintMode(imageView);
    }

    public static void setImageTintMode(ImageView imageView, PorterDuff.Mode mode) {
        Impl.setTintMode(imageView, mode);
    }
}
