/*
 * Immutable outcome of one startup step: either the shared passed instance or a redirect carrying
 * an intent and optional dialog options.
 */
package com.assaabloy.lorvotor.android.startup;

import android.content.Intent;

public final class SubtaskResult {
    /**
     * The single passed instance; a step signals success only by returning this object.
     */
    private static final SubtaskResult SUBTASK_PASSED = new SubtaskResult(null, null);
    private final Intent intent;
    private final DialogOptions dialogOptions;

    private SubtaskResult(Intent intent, DialogOptions dialogOptions) {
        this.intent = intent;
        this.dialogOptions = dialogOptions;
    }

    public static SubtaskResult withIntent(Intent intent) {
        return new SubtaskResult(intent, null);
    }

    public static SubtaskResult withDialogForIntent(DialogOptions dialogOptions, Intent intent){
        return new SubtaskResult(intent, dialogOptions);
    }

    public static SubtaskResult passed() {
        return SUBTASK_PASSED;
    }

    public boolean substepFailed() {
        // Identity comparison, since equals is not overridden here. Any other instance counts as
        // failed, even one built as withIntent(null).
        return !SUBTASK_PASSED.equals(this);
    }

    public Intent intent() {
        return intent;
    }

    public StartupResult toStartupResult() {
        return new StartupResult(intent, dialogOptions);
    }
}
