package o;

import android.app.Application;
import android.content.Context;

/**
 * Module that hands the application and its context to the component.
 */
public final class ContextModule {
    private final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    public Context provideContext() {
        return context;
    }

    public Application provideApplication() {
        return (Application) context.getApplicationContext();
    }
}
