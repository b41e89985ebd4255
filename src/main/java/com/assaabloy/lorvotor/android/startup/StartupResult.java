/*
 * Final outcome of a startup run: the activity intent to open next and optional dialog options,
 * with requiresDialog true exactly when options were supplied.
 */
package com.assaabloy.lorvotor.android.startup;

import android.content.Intent;

public class StartupResult {
    private final Intent nextActivity;
    private final DialogOptions dialogOptions;

    public StartupResult(Intent nextActivity, DialogOptions dialogOptions){
        this.nextActivity = nextActivity;
        this.dialogOptions = dialogOptions;
    }

    public StartupResult(Intent nextActivity){
        // The single-argument form carries no dialog, so requiresDialog returns false.
        this(nextActivity, null);
    }

    public Intent nextActivity() {
        return nextActivity;
    }

    public boolean requiresDialog() {
        return dialogOptions != null;
    }

    public DialogOptions dialog(){
        return dialogOptions;
    }
}
