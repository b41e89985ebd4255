/*
 * Acts as a single-entry Kotlin coroutine context element that carries a ContinuationInterceptor.
 * fold, get, minusKey and plus all delegate to the Element default implementations. Those
 * implementations match this element by comparing its key, which getKey returns as the static
 * setMaxEms instance. Because every instance reports that same key, a context holds at most one
 * getBooleanBigEndian, and adding another replaces the earlier one.
 */
package o;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class getBooleanBigEndian implements CoroutineContext.Element
{
    /**
     * One shared key object, created in the static initializer, identifies every instance of this
     * element.
     */
    public static final createTranslationAppearAnimator setMaxEms;
    ContinuationInterceptor setIconSize;
    
    @Override
    public final <R> R fold(final R r, final Function2<? super R, ? super CoroutineContext.Element, ? extends R> function2) {
        return CoroutineContext.Element.DefaultImpls.fold(this, r, function2);
    }
    
    @Override
    public final <E extends CoroutineContext.Element> E get(final CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }
    
    @Override
    public final CoroutineContext minusKey(final CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }
    
    @Override
    public final CoroutineContext plus(final CoroutineContext coroutineContext) {
        return CoroutineContext.Element.DefaultImpls.plus(this, coroutineContext);
    }
    
    @Override
    public final CoroutineContext.Key<getBooleanBigEndian> getKey() {
        // The raw cast adapts the nested key class to the element's generic key type.
        return (CoroutineContext.Key) getBooleanBigEndian.setMaxEms;
    }
    
    static {
        setMaxEms = new createTranslationAppearAnimator((byte)0);
    }
    
    public static final class createTranslationAppearAnimator implements CoroutineContext.Key<getBooleanBigEndian>
    {
        private createTranslationAppearAnimator() {
        }

        /**
         * The byte argument is ignored; the public constructor only gives the static initializer a
         * way to reach the private one.
         */
        public createTranslationAppearAnimator(final byte b) {
            this();
        }
    }
}
