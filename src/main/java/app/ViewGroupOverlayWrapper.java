/*
 * Adapts a ViewGroup's overlay to OverlayCallback by forwarding each add and remove. The overlay
 * is fetched once, so the wrapper stays tied to that group.
 */
package app;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

class ViewGroupOverlayWrapper implements OverlayCallback {
    private final ViewGroupOverlay overlay;

    ViewGroupOverlayWrapper(ViewGroup viewGroup) {
        this.overlay = viewGroup.getOverlay();
    }

    @Override
    public void addView(View view) {
        this.overlay.add(view);
    }

    @Override
    public void removeView(View view) {
        this.overlay.remove(view);
    }
}
