package com.assaabloy.mobilekeys.api.filelogger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The SDK's named logger. Messages take SLF4J's "{}" placeholders; a Throwable as the last argument
 * is logged with its stack trace.
 */
public class Log4KeysLogger {

    private final Logger logger;

    public Log4KeysLogger(String name) {
        this.logger = LoggerFactory.getLogger(name);
    }

    public void trace(String format, Object... args) {
        logger.trace(format, args);
    }

    public void debug(String format, Object... args) {
        logger.debug(format, args);
    }

    public void info(String format, Object... args) {
        logger.info(format, args);
    }

    public void warn(String format, Object... args) {
        logger.warn(format, args);
    }

    public void warn(String message, Throwable error) {
        logger.warn(message, error);
    }

    public void error(String format, Object... args) {
        logger.error(format, args);
    }

    public void error(String message, Throwable error) {
        logger.error(message, error);
    }
}
