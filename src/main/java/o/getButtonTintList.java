/*
 * Deprecated abstract base that implements PreferredColorSpace with empty lifecycle callbacks and
 * stores a single setNumStars value. Subclasses override only the callbacks they need.
 */
package o;

import android.graphics.drawable.Drawable;

@Deprecated
public abstract class getButtonTintList<Z> implements PreferredColorSpace<Z>
{
    /**
     * Null until setMaxEms(setNumStars) is called; the getter returns whatever was last stored.
     */
    private setNumStars Ed25519KeyFormat;
    
    @Override
    public void setMaxEms(final setNumStars ed25519KeyFormat) {
        this.Ed25519KeyFormat = ed25519KeyFormat;
    }
    
    @Override
    public setNumStars setMaxEms() {
        return this.Ed25519KeyFormat;
    }
    
    @Override
    public void Ed25519KeyFormat() {
    }
    
    @Override
    public void onLoadStarted(final Drawable drawable) {
    }
    
    @Override
    public void onLoadFailed(final Drawable drawable) {
    }
    
    @Override
    public void onResourceReady(final Drawable drawable) {
    }
    
    /**
     * Final, so this callback stays a no-op in every subclass.
     */
    @Override
    public final void createTranslationAppearAnimator() {
    }
    
    @Override
    public void isTerminalPrivacyDisabled() {
    }
}
