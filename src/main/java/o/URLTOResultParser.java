package o;

import android.content.Context;

public final class URLTOResultParser implements setAccessibilityDelegate<startListeningForScrollChanges> {
    private onAvailable<Context> contextSource;

    @Override
    public final startListeningForScrollChanges get() {
        return createChanges();
    }

    private startListeningForScrollChanges createChanges() {
        onAvailable<Context> source = contextSource;
        // The context source is never set, so no instance can be built here.
        throw null;
    }

    public static startListeningForScrollChanges fromContext(
            Context context) {
        return new startListeningForScrollChanges(context);
    }
}
