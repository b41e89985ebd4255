/*
 * Turns a Bitmap resource into a BitmapDrawable resource using the Resources supplied at
 * construction. transform returns null when given null, and otherwise returns a
 * setDividerThicknessResource built from those Resources and the source.
 */
package o;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class SafeParcelableParam implements setTextResource<Bitmap, BitmapDrawable>
{
    private final Resources resources;
    
    public SafeParcelableParam(final Resources resources) {
        // Rejecting null here means transform can use the field without checking it.
        if (resources == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.resources = resources;
    }
    
    @Override
    public final MacKeyTemplates<BitmapDrawable> transform(final MacKeyTemplates<Bitmap> transform, final OptionsMap optionsMap) {
        final Resources resources = this.resources;
        final MacKeyTemplates<BitmapDrawable> result;
        if (transform == null) {
            result = null;
        }
        else {
            result = new setDividerThicknessResource(resources, transform);
        }
        return result;
    }
}
