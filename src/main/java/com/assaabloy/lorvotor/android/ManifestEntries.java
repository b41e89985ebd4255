/*
 * Holds the application id, a service number and a version name. The values are read from a Bundle
 * by initializeFromManifest or taken from defaultSettings. All fields are final once constructed.
 */
package com.assaabloy.lorvotor.android;

import android.os.Bundle;

public class ManifestEntries {

    final static String APPLICATION_ID = "applicationId";
    final static String APPLICATION_SERVICE="applicationService";
    private final static String VERSION_NAME = "versionName";

    private final String applicationId;
    private final int applicationService;
    private final String versionName;

    public static ManifestEntries initializeFromManifest(Bundle bundle) {
        String applicationId = bundle.getString(APPLICATION_ID);
        // getInt returns 0 when the key is missing or not an int, while getString above returns
        // null in that case.
        int applicationService = bundle.getInt(APPLICATION_SERVICE);
        // The version name goes through typeGuardingString because the Bundle may hold it as a
        // non-string value, such as a number.
        String versionName = typeGuardingString(bundle, VERSION_NAME);

        return new ManifestEntries(applicationId, applicationService, versionName);
    }

    public static ManifestEntries defaultSettings() {
        return new ManifestEntries("", 1, "unknown");
    }

    public ManifestEntries(String applicationId, int applicationService, String versionName) {
        this.applicationId = applicationId;
        this.applicationService = applicationService;
        this.versionName = versionName;
    }

    public String applicationId() {
        return applicationId;
    }

    public int applicationService() {
        return applicationService;
    }

    public String versionName() {
        return versionName;
    }

    private static String typeGuardingString(Bundle bundle, String key) {
        Object value = bundle.get(key);
        // A Float 1.0 becomes "1.0". A missing key gives null, which String.valueOf turns into the
        // text "null".
        return value instanceof String ? (String)value : String.valueOf(value);
    }
}
