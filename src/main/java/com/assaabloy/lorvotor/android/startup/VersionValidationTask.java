/*
 * Startup step that starts ValidationService only when the application state reports a snapshot
 * build, and returns passed whether or not the service was started.
 */
package com.assaabloy.lorvotor.android.startup;

import android.content.Intent;

import com.assaabloy.lorvotor.android.ValidationService;

public class VersionValidationTask implements StartupSubtask {

    @Override
    public SubtaskResult execute(StartupContext ctx) {
        if (ctx.lorvoTorApplication().getApplicationState().isSnapshotBuild()) {
            ctx.androidContext().startService(new Intent(ctx.androidContext(), ValidationService.class));
        }
        return SubtaskResult.passed();
    }

}
