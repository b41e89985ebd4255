/*
 * Each invoke() asks the held activity again for its default view-model factory; building the
 * producer reads nothing, so the factory is fetched only when a caller needs it.
 */
package o;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** The reader picker's view-model factory producer: the activity's default view-model factory. */
public final class handleTouchInput$FactoryProducer extends Lambda<ViewModelProvider.Factory>
        implements Function0<ViewModelProvider.Factory> {
    private final ComponentActivity activity;

    public handleTouchInput$FactoryProducer(ComponentActivity activity) {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
        this.activity = activity;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
