/*
 * Wraps an Android PointerIcon looked up by system icon type; getSystemIcon is the only way to
 * create one and delegates to the nested helper.
 */
package o;

import android.content.Context;
import android.view.PointerIcon;

public final class SchemaManager
{
    private final PointerIcon pointerIcon;
    
    private SchemaManager(final PointerIcon pointerIcon) {
        this.pointerIcon = pointerIcon;
    }
    
    public static SchemaManager getSystemIcon(final Context context, final int n) {
        return new SchemaManager(PointerIconHelper.getSystemIcon(context, n));
    }
    
    /**
     * Returned as Object, so callers must cast it to PointerIcon.
     */
    public final Object getIcon() {
        return this.pointerIcon;
    }
    
    static class PointerIconHelper
    {
        static PointerIcon getSystemIcon(final Context context, final int n) {
            return PointerIcon.getSystemIcon(context, n);
        }
    }
}
