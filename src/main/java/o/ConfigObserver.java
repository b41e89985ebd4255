/*
 * Receives attach and detach calls, each carrying a holder of Configuration values.
 */
package o;

import android.content.res.Configuration;

public interface ConfigObserver
{
    void attach(final ConfigHolder<Configuration> p0);
    
    void detach(final ConfigHolder<Configuration> p0);
}
