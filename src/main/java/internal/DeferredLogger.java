/*
 * Acts as a named SLF4J Logger whose output target can change over time. Every level check and log
 * call goes through resolveLogger, which uses the real logger once log is assigned. Until then it
 * uses either a SilentLogger or a lazily built EventQueueLogger that writes into the shared
 * eventQueue. Equality goes by name alone. isEventLoggingSupported uses reflection to check, once,
 * whether the real logger's class has a public log(EventRecord) method, and caches the answer.
 */
package internal;

import java.lang.reflect.Method;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.event.Level;

public final class DeferredLogger implements Logger {
    /**
     * Built the first time it is needed by resolveLogger and then reused, so all events logged
     * before log is set go through one EventQueueLogger.
     */
    public EventQueueLogger delegate;
    /**
     * Three states: null until isEventLoggingSupported first runs, then TRUE or FALSE for good,
     * since nothing here resets it when log changes.
     */
    private Boolean eventLoggingSupported;
    public Method logMethod;
    /**
     * volatile, so a logger assigned from another thread is seen by the next resolveLogger call
     * without locking; while it is null, calls fall back to the other two targets.
     */
    public volatile Logger log;
    public final String name;
    public final Queue<QueuedLogEvent> eventQueue;
    /**
     * When true, calls made before log is set are dropped by SilentLogger instead of being queued.
     */
    public final boolean printLoggerName;

    public DeferredLogger(String name, Queue<QueuedLogEvent> eventQueue, boolean printLoggerName) {
        this.name = name;
        this.eventQueue = eventQueue;
        this.printLoggerName = printLoggerName;
    }

    @Override
    public final boolean isEnabledForLevel(Level level) {
        return resolveLogger().isEnabledForLevel(level);
    }

    /**
     * Each override maps to one SLF4J call on the resolved logger: setMaxEms() checks trace, the
     * registerServiceInfoCallback methods are info, createTranslationAppearAnimator is debug,
     * Ed25519KeyFormat is error, and setIconSize and setMaxEms(String) are warn.
     */
    @Override
    public final boolean setMaxEms() {
        return resolveLogger().isTraceEnabled();
    }

    @Override
    public final boolean registerServiceInfoCallback() {
        return resolveLogger().isInfoEnabled();
    }

    @Override
    public final void createTranslationAppearAnimator(String msg) {
        resolveLogger().debug(msg);
    }

    @Override
    public final void registerServiceInfoCallback(String msg, Object arg) {
        resolveLogger().info(msg, arg);
    }

    @Override
    public final void createTranslationAppearAnimator(String msg, Object arg1, Object arg2) {
        resolveLogger().debug(msg, arg1, arg2);
    }

    @Override
    public final void Ed25519KeyFormat(String msg, Object... args) {
        resolveLogger().error(msg, args);
    }

    @Override
    public final void registerServiceInfoCallback(String msg, Throwable t) {
        resolveLogger().info(msg, t);
    }

    @Override
    public final boolean Ed25519KeyFormat() {
        return resolveLogger().isErrorEnabled();
    }

    @Override
    public final void registerServiceInfoCallback(String msg) {
        resolveLogger().info(msg);
    }

    @Override
    public final void Ed25519KeyFormat(String msg, Object arg) {
        resolveLogger().error(msg, arg);
    }

    @Override
    public final boolean ConfigurationSynchronizationUtils() {
        return resolveLogger().isDebugEnabled();
    }

    @Override
    public final void Ed25519KeyFormat(String msg) {
        resolveLogger().error(msg);
    }

    @Override
    public final void setIconSize(String msg, Object arg1, Object arg2) {
        resolveLogger().warn(msg, arg1, arg2);
    }

    @Override
    public final void Ed25519KeyFormat(String msg, Throwable t) {
        resolveLogger().error(msg, t);
    }

    @Override
    public final boolean setIconSize() {
        return resolveLogger().isWarnEnabled();
    }

    @Override
    public final void setMaxEms(String msg) {
        resolveLogger().warn(msg);
    }

    @Override
    public final void setIconSize(String msg, Object arg) {
        resolveLogger().warn(msg, arg);
    }

    @Override
    public final void Ed25519KeyFormat(String msg, Object arg1, Object arg2) {
        resolveLogger().error(msg, arg1, arg2);
    }

    @Override
    public final void setIconSize(String msg, Throwable t) {
        resolveLogger().warn(msg, t);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Ignores eventQueue, printLoggerName and the current target, so two instances with the
        // same name are equal; this matches hashCode, which also uses only name.
        if (this.name.equals(((DeferredLogger) obj).name)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    // Uses the real logger once set, otherwise a silent logger or one that queues events.
    private Logger resolveLogger() {
        // Example: with log null and printLoggerName false, the first call creates the
        // EventQueueLogger and later calls return that same one until log is assigned.
        if (this.log != null) {
            return this.log;
        }
        if (this.printLoggerName) {
            return SilentLogger.INSTANCE;
        }
        if (this.delegate == null) {
            this.delegate = new EventQueueLogger(this, this.eventQueue);
        }
        return this.delegate;
    }

    public final boolean isEventLoggingSupported() {
        Boolean supported = this.eventLoggingSupported;
        if (supported != null) {
            return supported.booleanValue();
        }
        // Needs log to be set when nothing is cached yet, since a null log makes getClass() throw
        // NullPointerException. Class.getMethod finds only public methods, inherited ones
        // included, and logMethod keeps the Method it finds for reflective calls.
        try {
            this.logMethod = this.log.getClass().getMethod("log", new Class[]{EventRecord.class});
            this.eventLoggingSupported = Boolean.TRUE;
        } catch (NoSuchMethodException unused) {
            this.eventLoggingSupported = Boolean.FALSE;
        }
        return this.eventLoggingSupported.booleanValue();
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
