package com.lorvotor.app.core.ui.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * The app's one-button and two-button dialogs; each button closes its dialog and tells the callback.
 */
object DialogHelper {
    @JvmStatic
    fun showAcceptDialog(activity: Activity, title: String, message: String, buttonText: String, callback: AcceptCallback): AlertDialog =
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(buttonText) { _, _ -> callback.onAccept() }
            .show()

    @JvmStatic
    fun showDecisionDialog(
        activity: Activity, title: String, message: String, positiveText: String, negativeText: String,
        callback: PermissionDialogCallback
    ): AlertDialog =
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveText) { _, _ -> callback.onPositiveAction() }
            .setNegativeButton(negativeText) { _, _ -> callback.onNegativeAction() }
            .show()
}
