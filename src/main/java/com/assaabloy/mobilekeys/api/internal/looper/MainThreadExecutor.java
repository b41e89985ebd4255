/*
 * Executor that runs each task on the Android main thread by posting it to a Handler bound to the
 * main Looper. execute returns at once, and tasks run later in the order they were posted.
 */
package com.assaabloy.mobilekeys.api.internal.looper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
