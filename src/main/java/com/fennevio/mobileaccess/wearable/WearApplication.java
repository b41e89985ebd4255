/*
 * Application subclass that starts logging through OrigoApiHolder when the process starts. It also
 * holds a flag recording whether the reader interaction activity is on screen, which any Context
 * can reach through get.
 */
package com.fennevio.mobileaccess.wearable;

import android.app.Application;
import android.content.Context;

import com.selbevia.origo.api.OrigoApiHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WearApplication extends Application {

    private static final Logger LOGGER = LoggerFactory.getLogger(WearApplication.class);

    /**
     * This is a plain field with no synchronization. It is false until a caller sets it.
     */
    private boolean isReaderInteractionActivityShowing = false;

    /**
     * The cast throws ClassCastException unless the manifest declares this class as the
     * application.
     */
    public static WearApplication get(Context context) {
        return (WearApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before this class's first LOGGER call.
        initLogger();
        LOGGER.debug("onCreate()");
    }

    private void initLogger() {
        OrigoApiHolder.initLogger(this);
    }

    public boolean isReaderInteractionActivityShowing() {
        return isReaderInteractionActivityShowing;
    }

    public void setIsReaderInteractionActivityShowing(boolean isReaderInteractionActivityShowing) {
        this.isReaderInteractionActivityShowing = isReaderInteractionActivityShowing;
    }
}
