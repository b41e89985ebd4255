/*
 * Resources wrapper that loads a drawable and, while its context is still reachable, has
 * DrawableTintManager tint it for that resource id before returning it.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

final class WeakContextDrawable extends WrappedResources {
    private WeakReference<Context> contextRef;

    @Override
    public final Drawable getDrawable(int i) throws Resources.NotFoundException {
        Drawable drawable = loadDrawable(i);
        // The context is held weakly; once it is collected, or when no reference is set, the
        // drawable is returned untinted.
        Context context = contextRef != null ? contextRef.get() : null;
        if (drawable != null && context != null) {
            DrawableTintManager.getInstance().tintDrawable(context, i, drawable);
        }
        return drawable;
    }
}
