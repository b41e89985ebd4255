package o;

import androidx.lifecycle.Lifecycle;

/**
 * Forwards lifecycle events to the callbacks found for the wrapped object's class, first for the
 * event itself and then for ON_ANY.
 */
@SuppressWarnings("deprecation")
@Deprecated
final class ReflectiveGenericLifecycleObserver implements LifecycleEventObserver {
    private final Object mWrapped;
    // These callback are for the wrapped class, not for this class.
    private final ClassesInfoCache.CallbackInfo mInfo;

    ReflectiveGenericLifecycleObserver(Object wrapped) {
        mWrapped = wrapped;
        ClassesInfoCache cache = ClassesInfoCache.INSTANCE;
        Class<?> klass = mWrapped.getClass();
        ClassesInfoCache.CallbackInfo cached = cache.mCallbackMap.get(klass);
        // On a cache miss the info is built with createInfo; this constructor does not put it into
        // mCallbackMap itself.
        mInfo = cached == null ? cache.createInfo(klass, null) : cached;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source,
            Lifecycle.Event event) {
        ClassesInfoCache.CallbackInfo info = mInfo;
        Object target = mWrapped;
        ClassesInfoCache.CallbackInfo.invokeCallbacks(info.mEventToHandlers.get(event),
                source, event, target);
        // ON_ANY handlers run after the handlers for the specific event, and they receive the real
        // event rather than ON_ANY.
        ClassesInfoCache.CallbackInfo.invokeCallbacks(info.mEventToHandlers.get(Lifecycle.Event.ON_ANY),
                source, event, target);
    }
}
