/*
 * SLF4J logger factory that creates one NamedLogger per name on first request and returns that
 * same cached instance afterwards.
 */
package o;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

public final class LoggerRegistry implements ILoggerFactory {
    private final Map<String, NamedLogger> loggers = new HashMap<>();

    private static Object lookup(Object[] objArr) {
        LoggerRegistry loggerRegistry = (LoggerRegistry) objArr[0];
        String str = (String) objArr[1];
        Logger logger;
        // The lock keeps the check, insert and read together, so concurrent first requests for one
        // name share a single logger.
        synchronized (loggerRegistry.loggers) {
            if (!loggerRegistry.loggers.containsKey(str)) {
                loggerRegistry.loggers.put(str, new NamedLogger(str));
            }
            logger = loggerRegistry.loggers.get(str);
        }
        return logger;
    }

    @Override // org.slf4j.ILoggerFactory
    public final Logger getLogger(String str) {
        // lookup expects the registry at element 0 and the name at element 1.
        return (Logger) lookup(new Object[]{this, str});
    }
}
