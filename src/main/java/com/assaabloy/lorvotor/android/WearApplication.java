/*
 * Application class that logs its creation and holds one in-memory flag saying whether the reader
 * interaction screen is showing. Other components reach the flag through the instance that get
 * returns.
 */
package com.assaabloy.lorvotor.android;

import android.app.Application;
import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WearApplication extends Application {

    private static final Logger LOGGER= LoggerFactory.getLogger(WearApplication.class);
    /**
     * This lives only in memory, so it is false again whenever the process restarts.
     */
    private boolean isReaderInteractionActivityShowing = false;

    public static WearApplication get(Context context) {
        // The cast throws ClassCastException unless the process's application object is this
        // class.
        return (WearApplication) context.getApplicationContext();
    }

    @Override public void onCreate() {
        super.onCreate();
        LOGGER.debug("onCreate()");
    }

    public boolean isReaderInteractionActivityShowing() {
        return isReaderInteractionActivityShowing;
    }

    public void setIsReaderInteractionActivityShowing(boolean readerInteractionActivityShowing) {
        isReaderInteractionActivityShowing = readerInteractionActivityShowing;
    }
}
