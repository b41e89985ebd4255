/*
 * Runs an action once, on the view's next pre-draw pass, then removes itself both as pre-draw
 * listener and as attach-state listener. If the view is detached from its window first, the
 * listeners are removed without running the action.
 */
package o;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawRunnable implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    /**
     * Refreshed on each window attach, because the view's observer can change. detach falls back
     * to the view's current observer when this one is no longer alive.
     */
    private ViewTreeObserver observer;
    private final java.lang.Runnable action;
    private final View view;

    private PreDrawRunnable(View view, java.lang.Runnable runnable) {
        this.view = view;
        this.observer = view.getViewTreeObserver();
        this.action = runnable;
    }

    public static PreDrawRunnable attach(View view, java.lang.Runnable runnable) {
        if (view != null) {
            PreDrawRunnable preDrawRunnable = new PreDrawRunnable(view, runnable);
            view.getViewTreeObserver().addOnPreDrawListener(preDrawRunnable);
            view.addOnAttachStateChangeListener(preDrawRunnable);
            return preDrawRunnable;
        }
        throw new NullPointerException("view == null");
    }

    @Override
    public final boolean onPreDraw() {
        // Unregistering before running means the action cannot fire twice, and returning true lets
        // the frame draw.
        detach();
        this.action.run();
        return true;
    }

    private void detach() {
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.observer = view.getViewTreeObserver();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        detach();
    }
}
