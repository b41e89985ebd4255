package o;

import android.content.res.Configuration;

/**
 * Receives the Configuration holder when attached and again when detached.
 */
public interface ConfigObserver
{
    void attach(final androidx.core.util.Consumer<Configuration> p0);
    
    void detach(final androidx.core.util.Consumer<Configuration> p0);
}
