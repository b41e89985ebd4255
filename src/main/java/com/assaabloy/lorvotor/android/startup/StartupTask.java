/*
 * Runs a subclass's startup steps in order on AsyncTask's background thread, passing each the
 * shared context. It stops at the first step whose result is not the passed instance.
 */
package com.assaabloy.lorvotor.android.startup;

import android.os.AsyncTask;

import java.util.List;

public abstract class StartupTask extends AsyncTask<Void, Object, StartupResult> {
    private final StartupContext startupContext;

    public StartupTask(StartupContext startupContext) {
        this.startupContext = startupContext;
    }

    @Override
    final protected StartupResult doInBackground(Void... params) {
        for (StartupSubtask subtask : tasksToRun()) {
            SubtaskResult result = subtask.execute(startupContext);
            if (result.substepFailed()) {
                // The failing step's intent and dialog become the run's result, and later steps
                // are skipped.
                return result.toStartupResult();
            }
        }
        // Reached only when every step passed; the subclass then chooses the destination.
        return startupResult();
    }

    abstract List<StartupSubtask> tasksToRun();

    abstract StartupResult startupResult();

    protected StartupContext startupContext() {
        return startupContext;
    }
}
