/*
 * Sets and reads a view's alpha through the transition-alpha methods, falling back to plain alpha.
 * The first NoSuchMethodError clears a static flag shared by all instances, so later calls go
 * straight to setAlpha or getAlpha. prepare and reset do nothing.
 */
package app;

import android.view.View;

class LegacyViewAlpha extends ViewAlphaBase
{
    private static boolean transitionAlphaSupported = true;
    
    @Override
    public void setViewAlpha(final View view, final float n) {
        if (LegacyViewAlpha.transitionAlphaSupported) {
            try {
                view.setTransitionAlpha(n);
                return;
            }
            catch (NoSuchMethodError noSuchMethodError) {
                // The flag is never set back to true, so the fallback lasts for the rest of the
                // process.
                LegacyViewAlpha.transitionAlphaSupported = false;
            }
        }
        view.setAlpha(n);
    }
    
    @Override
    public void reset(final View view) {
    }
    
    @Override
    public void prepare(final View view) {
    }
    
    @Override
    public float getViewAlpha(final View view) {
        if (LegacyViewAlpha.transitionAlphaSupported) {
            try {
                return view.getTransitionAlpha();
            }
            catch (NoSuchMethodError noSuchMethodError) {
                LegacyViewAlpha.transitionAlphaSupported = false;
            }
        }
        return view.getAlpha();
    }
}
