/*
 * Told which button of DialogHelper's two-button dialog was pressed.
 */
package com.lorvotor.app.core.ui.dialog

interface PermissionDialogCallback {
    fun onPositiveAction()

    fun onNegativeAction()
}
