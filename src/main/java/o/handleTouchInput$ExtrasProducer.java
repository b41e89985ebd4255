/*
 * Each invoke() asks the held activity again for its default creation extras; the constructor only
 * stores the activity, so nothing is read until the producer is called.
 */
package o;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** The reader picker's view-model extras producer: the activity's default creation extras. */
public final class handleTouchInput$ExtrasProducer extends Lambda<CreationExtras>
        implements Function0<CreationExtras> {
    private final ComponentActivity activity;

    public handleTouchInput$ExtrasProducer(ComponentActivity activity) {
        // Arity 0 tells the Kotlin lambda base that invoke takes no arguments, as Function0
        // requires.
        super(0);
        this.activity = activity;
    }

    @Override
    public CreationExtras invoke() {
        return activity.getDefaultViewModelCreationExtras();
    }
}
