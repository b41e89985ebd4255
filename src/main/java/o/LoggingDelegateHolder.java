package o;

import java.util.logging.Logger;

public class LoggingDelegateHolder extends DelegateHolder
{

    /**
     * Passes the delegate straight to DelegateHolder and adds no state.
     */
    public LoggingDelegateHolder(Delegate delegate)
    {
        super(delegate);
    }

    static 
    {
        // The logger is looked up but never stored
        Logger.getLogger(LoggingDelegateHolder.class.getName());
    }
}
