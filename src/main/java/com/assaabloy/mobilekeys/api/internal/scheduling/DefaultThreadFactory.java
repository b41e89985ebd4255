/*
 * ThreadFactory that hands thread creation to AsyncLogger.newThread; INSTANCE provides one shared
 * factory.
 */
package com.assaabloy.mobilekeys.api.internal.scheduling;

import java.util.concurrent.ThreadFactory;

final class DefaultThreadFactory implements ThreadFactory {
    public static final DefaultThreadFactory INSTANCE = new DefaultThreadFactory();

    public DefaultThreadFactory() {
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return AsyncLogger.newThread(runnable);
    }
}
