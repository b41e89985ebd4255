/*
 * Uncaught-exception handler that ends the process with exit code 1 for a RemoteException and
 * passes every other throwable to the wrapped previous handler.
 */
package com.assaabloy.lorvotor.android;

import android.os.RemoteException;

public class RemoteExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultExceptionHandler;

    RemoteExceptionHandler(Thread.UncaughtExceptionHandler defaultExceptionHandler)
    {
        this.defaultExceptionHandler = defaultExceptionHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if(throwable instanceof RemoteException){
            System.exit(1);
        } else {
            // The wrapped handler must be non-null, as it is called for every throwable other than
            // a RemoteException.
            defaultExceptionHandler.uncaughtException(thread, throwable);
        }
    }
}
