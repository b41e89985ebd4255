/*
 * Declares a logging contract where each message carries the calling class and method names,
 * optionally with format arguments and a throwable, plus setup from a resource bundle and a
 * loggability check by integer level.
 */
package o;

import java.util.ResourceBundle;

public interface LogWriter {
    void fine(String className, String methodName, String message);

    void fine(String className, String methodName, String message, Object[] args);

    void fine(String className, String methodName, String message, Object[] args, Throwable throwable);

    void finer(String className, String methodName, String message);

    void initialise(ResourceBundle bundle, String loggerName, String resourceName);

    boolean isLoggable(int level);

    void setResourceName(String name);

    void severe(String className, String methodName, String message, Object[] args);

    void warning(String className, String methodName, String message, Object[] args, Throwable throwable);
}
