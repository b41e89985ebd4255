/*
 * Groups a tint ColorStateList and a PorterDuff blend mode, each paired with its own boolean flag.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public final class TintSettings {
    public boolean hasTint;
    public boolean hasTintMode;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
}
