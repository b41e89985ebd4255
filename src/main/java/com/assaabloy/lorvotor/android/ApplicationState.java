/*
 * Keeps app-wide state: device eligibility, the latest version message and a background-update
 * flag. Registered listeners are told when either of the first two changes. Listeners sit in a
 * list with no duplicates, guarded by the list's own monitor. Notification runs synchronously on
 * the calling thread while that lock is held, and each listener receives this same object.
 */
package com.assaabloy.lorvotor.android;

import com.selbevia.origo.api.OrigoDeviceEligibility;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains state about the application.
 */
public class ApplicationState {

    private List<ApplicationStateListener> applicationStateListeners = new ArrayList<>();
    private OrigoDeviceEligibility deviceEligibility;
    private boolean updatedInBackground = false;
    private String latestVersionMessage = "";

    public ApplicationState()
    {
    }

    public boolean isSnapshotBuild() {
        // sdkIsReleaseBuild returns true, so this returns false as written. Callers such as
        // BaseActivity.enablePrivacy therefore take their non-snapshot branch.
        return !sdkIsReleaseBuild();
    }

    public String getLatestVersionMessage() {
        return latestVersionMessage;
    }

    public void setLatestVersionMessage(String latestVersionMessage) {
        this.latestVersionMessage = latestVersionMessage;
        notifyChange();
    }

    public OrigoDeviceEligibility getDeviceEligibility() {
        return deviceEligibility;
    }

    public void setDeviceEligibility(OrigoDeviceEligibility deviceEligibility) {
        this.deviceEligibility = deviceEligibility;
        notifyChange();
    }

    public void setUpdatedInBackground(boolean updatedInBackground) {
        // Unlike the other setters, this one does not call notifyChange, so listeners are not told
        // about this flag.
        this.updatedInBackground = updatedInBackground;
    }

    public boolean isUpdatedInBackground() {
        return updatedInBackground;
    }

    public void addListener(ApplicationStateListener applicationStateListener) {
        synchronized (applicationStateListeners) {
            // The contains check (by equals) makes a repeated add of the same listener a no-op, so
            // that listener gets one onChange per change.
            if (!applicationStateListeners.contains(applicationStateListener)) {
                applicationStateListeners.add(applicationStateListener);
            }
        }
    }

    public void removeListener(ApplicationStateListener applicationStateListener) {
        synchronized (applicationStateListeners) {
            applicationStateListeners.remove(applicationStateListener);
        }
    }

    private void notifyChange() {
        synchronized (applicationStateListeners) {
            for (ApplicationStateListener listener : applicationStateListeners) {
                listener.onChange(this);
            }
        }
    }

    static boolean sdkIsReleaseBuild() {
        return true;
    }
}
