/*
 * Builds paths inside the ".nao" folder of the app's external files directory, such as the path of
 * the log file. Other components use its name constants.
 */
package com.telmeno.helpers;

import android.content.Context;

import java.io.File;

public class LocalPathHelper {
    public static final String APP_JSONX_FILE_NAME = "app.jsonx";
    public static final String APP_JSON_FILE_NAME = "app.json";
    public static final String LTEDB_JSON_FILE_NAME = "ltedb.json";
    public static final String NAOLOG_FILE_NAME = "naoServices.naolog";
    public static final String NAO_RELATIVE_PDBS_DIRECTORY = "pdbs";
    public static final String NAO_ROOT_DIR = ".nao";
    private Context context;

    public LocalPathHelper(Context context) {
        // Keeps the application context, so holding this helper does not retain a shorter-lived
        // context.
        this.context = context.getApplicationContext();
    }

    public String localDir() {
        return String.valueOf(getAppDirectory()) + File.separator;
    }

    /**
     * Gives a path like <external files dir>/.nao/naoServices.naolog.
     */
    public String getNaoLogFilePath() {
        return String.valueOf(String.valueOf(localDir())) + NAOLOG_FILE_NAME;
    }

    public String getAppDirectory() {
        // getExternalFilesDir creates the folder if needed, but returns null when shared storage
        // is unavailable, which makes this call throw.
        return this.context.getExternalFilesDir(NAO_ROOT_DIR).getAbsolutePath();
    }
}
