/*
 * Abstract typed key-value preference store. Each getter takes the default it returns for an
 * absent key, and each setter writes one key. The boolean ForKey pair takes an id beside the key,
 * and contains reports whether a key is present.
 */
package com.telmeno.naosdk.api;

/**
 * Preference store the native core reads and writes its settings through.
 */
public abstract class IPrefHelper {

    public abstract String getPreferenceString(String preferenceKey, String defaultValue);

    public abstract void setPreferenceString(String preferenceKey, String value);

    public abstract long getPreferenceLong(String preferenceKey, long defaultValue);

    public abstract void setPreferenceLong(String preferenceKey, long value);

    public abstract int getPreferenceInt(String preferenceKey, int defaultValue);

    public abstract void setPreferenceInt(String preferenceKey, int value);

    public abstract double getPreferenceDouble(String preferenceKey, double defaultValue);

    public abstract void setPreferenceDouble(String preferenceKey, double value);

    /**
     * Unlike the other accessors, this pair addresses a value by both a preference key and an id.
     */
    public abstract boolean getPreferenceBoolForKey(String preferenceKey, String id, boolean defaultValue);

    public abstract void setPreferenceBoolForKey(String preferenceKey, String id, boolean value);

    public abstract boolean getPreferenceBool(String key, boolean defaultValue);

    public abstract void setPreferenceBool(String key, boolean value);

    public abstract boolean contains(String preferenceKey);
}
