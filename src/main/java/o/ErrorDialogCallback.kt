package o

/** Closes the error dialog of the onboarding screen; nothing else follows. */
class ErrorDialogCallback : DialogFactory.Closable {
    override fun close() {
    }
}
