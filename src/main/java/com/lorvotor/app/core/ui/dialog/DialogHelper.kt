/*
 * Builds three non-cancelable AlertDialogs: one button reporting to AcceptCallback, two buttons
 * reporting to PermissionDialogCallback, and one laid out from a supplied custom view. Each dialog
 * is shown at once and returned, so the caller can dismiss it later.
 */
package com.lorvotor.app.core.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fennevio.lorvotor.android.v3.R

/**
 * The app's one-button and two-button dialogs; each button closes its dialog and tells the callback.
 */
object DialogHelper {
    /**
     * setCancelable(false) stops the back key and outside touches from closing the dialog, so
     * pressing the button is the only way to leave it.
     */
    @JvmStatic
    fun showAcceptDialog(activity: Activity, title: String, message: String, buttonText: String, callback: AcceptCallback): AlertDialog =
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(buttonText) { _, _ -> callback.onAccept() }
            .show()

    /**
     * As with the accept dialog, the user must pick one of the two buttons to close it.
     */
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

    /**
     * A dialog in the given view (its alertTitle, alertMessage, alertPositiveBtn and alertNegativeBtn):
     * the positive button closes it and runs onConfirm, the negative button only closes it.
     */
    @JvmStatic
    fun show(
        activity: Activity, dialogView: View, title: String, message: String, positiveText: String,
        onConfirm: () -> Unit, negativeText: String
    ): AlertDialog {
        // The dialog is shown before the texts and listeners are set; these still take effect.
        // Each lookup uses !!, so a view lacking any of the four ids throws NullPointerException
        // with the dialog already on screen.
        val dialog = AlertDialog.Builder(activity).setView(dialogView).setCancelable(false).show()
        dialogView.findViewById<TextView>(R.id.alertTitle)!!.text = title
        dialogView.findViewById<TextView>(R.id.alertMessage)!!.text = message
        dialogView.findViewById<Button>(R.id.alertPositiveBtn)!!.apply {
            text = positiveText
            setOnClickListener {
                dialog.dismiss()
                onConfirm()
            }
        }
        dialogView.findViewById<Button>(R.id.alertNegativeBtn)!!.apply {
            text = negativeText
            setOnClickListener { dialog.dismiss() }
        }
        return dialog
    }
}
