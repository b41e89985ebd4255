/*
 * Told by DialogHelper's one-button dialog when its button is pressed.
 */
package com.lorvotor.app.core.ui.dialog

interface AcceptCallback {
    fun onAccept()
}
