package com.selbevia.origo.ip;

import android.app.Notification;

/**
 * Controls one location session: start, pause, resume, stop and release.
 */
public interface OrigoLocationHandle {
    void addListener(OrigoLocationListener listener);

    boolean isActive();

    void pause();

    void release();

    void resume();

    void start();

    void startForeground(Notification notification);

    void stop();
}
