/*
 * Each invoke() returns the held activity's own view-model store, fetched anew per call, so view
 * models resolved through it are kept in that store.
 */
package o;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** The reader picker's view-model store producer: the activity's own store. */
public final class handleTouchInput$StoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    private final ComponentActivity activity;

    public handleTouchInput$StoreProducer(ComponentActivity activity) {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
        this.activity = activity;
    }

    @Override
    public ViewModelStore invoke() {
        return activity.getViewModelStore();
    }
}
