/*
 * ResultBase subtype built from a ResultSource; loading the class also requests the logger named
 * after LogSource.
 */
package o;

import java.util.logging.Logger;

public class ResultData extends ResultBase {
    static {
        Logger.getLogger(LogSource.class.getName());
    }

    public ResultData(ResultSource source) {
        super(source);
    }
}
