/*
 * Base for the checks that decide whether a warning is due. It holds the single listener that
 * subclasses notify through configurationChanged whenever the state they watch changes.
 */
package com.assaabloy.lorvotor.android.component.configuration;

public abstract class ConfigurationChecker {

    public interface OnConfigurationChangedListener {
        void onConfigurationChanged(boolean configurationCorrect);
    }

    private OnConfigurationChangedListener listener;

    protected ConfigurationChecker() {
    }

    public void setListener(final OnConfigurationChangedListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, the change is dropped; setListener replaces any earlier listener.
     */
    public void configurationChanged(final boolean isOk) {
        if (listener != null) {
            listener.onConfigurationChanged(isOk);
        }
    }

    abstract public boolean isConfiguredProperly();

    abstract public Warning getWarning();

    abstract public void unregisterReceivers();

    abstract public void registerReceivers();
}
