/*
 * Sends log calls to a queue instead of writing them: each record call appends a LogEvent holding
 * the level and the source logger, and the message details are dropped. All five level checks
 * return true, so callers never skip a call for being disabled. getName returns the name read from
 * the source logger when the instance was built.
 */
package core;

import java.util.Queue;

import org.slf4j.event.Level;

public final class EventQueueLogger extends LoggerBase {
    private Queue<LogEvent> queue;
    private String tag;
    private SourceLogger mode;

    public EventQueueLogger(SourceLogger sourceLogger, Queue<LogEvent> queue) {
        this.mode = sourceLogger;
        // The name is read once here, so a later change to the source logger's name field does not
        // reach getName.
        this.tag = this.mode.name;
        this.queue = queue;
    }

    // Every call is queued as an event carrying only its level and the source logger.
    @Override
    public final void record(Level level, LogDetails details) {
        LogEvent event = new LogEvent();
        event.level = level;
        event.logger = this.mode;
        this.queue.add(event);
    }

    @Override
    public final boolean isFirstLevelEnabled() {
        return true;
    }

    @Override
    public final boolean isSecondLevelEnabled() {
        return true;
    }

    @Override
    public final boolean isFourthLevelEnabled() {
        return true;
    }

    @Override
    public final boolean isThirdLevelEnabled() {
        return true;
    }

    @Override
    public final boolean isFifthLevelEnabled() {
        return true;
    }

    @Override
    public final String getName() {
        return this.tag;
    }
}
