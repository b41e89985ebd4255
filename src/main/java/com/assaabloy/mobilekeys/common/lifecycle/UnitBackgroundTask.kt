/*
 * Runs a caller-supplied callback on AsyncTask's background thread and returns null, with no
 * progress reports and no result.
 */
package com.assaabloy.mobilekeys.common.lifecycle

import android.os.AsyncTask

class UnitBackgroundTask(private val callback: () -> Unit) : AsyncTask<Unit, Unit, Unit?>() {
    public override fun doInBackground(vararg params: Unit): Unit? {
        callback()
        return null
    }
}
