/*
 * ContextWrapper that can supply its own Resources and theme. getTheme and setTheme use
 * themeOverride when it is set and otherwise defer to the wrapped context, while getResources and
 * getAssets both come from baseResources. wrap hands back the context it was given.
 */
package o;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

public final class ThemedContextWrapper extends ContextWrapper {
    private static final Object LOCK = new Object();
    private Resources baseResources;
    private Resources.Theme themeOverride;

    @Override
    public final Resources.Theme getTheme() {
        var theme = themeOverride;
        if (!(theme == null)) {
            return theme;
        }
        return super.getTheme();
    }

    @Override
    public final void setTheme(int i) {
        var theme = themeOverride;
        if (!(theme == null)) {
            // applyStyle with force true lets the new style overwrite attributes already set in
            // the override theme.
            theme.applyStyle(i, true);
        } else {
            super.setTheme(i);
        }
    }

    @Override
    public final AssetManager getAssets() {
        // Assets come from baseResources, so they match getResources and not the base context.
        return baseResources.getAssets();
    }

    @Override
    public final Resources getResources() {
        return this.baseResources;
    }

    public static Context wrap(Context context) {
        isWrapped(context);
        return context;
    }

    private static boolean isWrapped(Context context) {
        if (!(context instanceof ThemedContextWrapper)
                && !(context.getResources() instanceof BadgeParentResources)) {
            boolean z = context.getResources() instanceof ShimResources;
        }
        return false;
    }

    protected ThemedContextWrapper() {
        // Starts with no base context, so methods that defer to super need one attached first.
        super(null);
    }
}
