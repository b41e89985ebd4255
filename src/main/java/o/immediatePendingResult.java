/*
 * Fans each of three onProviderInstalled callbacks out to a set of PreferredColorSpace members.
 * Each callback iterates over whatever
 * newLimitedConcurrencyExecutorService.registerServiceInfoCallback returns for the set and calls
 * the same-named method on every element. Members are held weakly and are not removed explicitly
 * here.
 */
package o;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class immediatePendingResult implements onProviderInstalled
{
    /**
     * Backed by a WeakHashMap, so an element drops out once nothing else strongly references it,
     * duplicates are ignored, and the set is not synchronized.
     */
    public final Set<PreferredColorSpace<?>> createTranslationAppearAnimator;
    
    public immediatePendingResult() {
        this.createTranslationAppearAnimator = Collections.newSetFromMap(new WeakHashMap<PreferredColorSpace<?>, Boolean>());
    }
    
    @Override
    public final void Ed25519KeyFormat() {
        // Iterates over the collection derived from the set, not the live set itself.
        final Iterator<PreferredColorSpace<?>> iterator = newLimitedConcurrencyExecutorService.registerServiceInfoCallback(this.createTranslationAppearAnimator).iterator();
        while (iterator.hasNext()) {
            iterator.next().Ed25519KeyFormat();
        }
    }
    
    @Override
    public final void isTerminalPrivacyDisabled() {
        final Iterator<PreferredColorSpace<?>> iterator = newLimitedConcurrencyExecutorService.registerServiceInfoCallback(this.createTranslationAppearAnimator).iterator();
        while (iterator.hasNext()) {
            iterator.next().isTerminalPrivacyDisabled();
        }
    }
    
    @Override
    public final void createTranslationAppearAnimator() {
        final Iterator<PreferredColorSpace<?>> iterator = newLimitedConcurrencyExecutorService.registerServiceInfoCallback(this.createTranslationAppearAnimator).iterator();
        while (iterator.hasNext()) {
            iterator.next().createTranslationAppearAnimator();
        }
    }
}
