/*
 * A layout that passes its spec to the base class and obtains a logger for its class when the
 * class loads.
 */
package o;

import java.util.logging.Logger;

public class LoggingLayout extends BaseLayout
{
    static 
    {
        Logger.getLogger (LoggingLayout.class.getName ());
    }

    public LoggingLayout (LayoutSpec spec)
    {
        super (spec);
    }
}
