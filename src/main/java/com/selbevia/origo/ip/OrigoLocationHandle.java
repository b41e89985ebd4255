package com.selbevia.origo.ip;

import android.app.Notification;

/**
 * Controls one location session: start, pause, resume, stop and release.
 */
public interface OrigoLocationHandle {
    void addListener(OrigoLocationListener listener);

    /** Sets the session up once its foreground service runs. */
    void initialize();

    boolean isActive();

    void pause();

    void release();

    void resume();

    void start();

    void startForeground(Notification notification);

    void stop();
}
