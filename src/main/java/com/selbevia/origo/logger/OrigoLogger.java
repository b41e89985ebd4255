/*
 * Holds one process-wide slf4j logger factory. It creates a LoggerRegistry on the first request
 * and hands back that same instance afterwards.
 */
package com.selbevia.origo.logger;

import o.LoggerRegistry;

import org.slf4j.ILoggerFactory;

public class OrigoLogger {
    private static ILoggerFactory loggerFactory;

    private OrigoLogger() {
    }

    public static ILoggerFactory getLoggerFactory() {
        if (loggerFactory == null) {
            loggerFactory = new LoggerRegistry();
        }
        int i = 88 % 128;
        return loggerFactory;
    }
}
