/*
 * Builds and shows non-cancelable AppCompat alert dialogs from inflated layouts, and wires their
 * buttons to a Callback or Closable listener. Each public entry on the companion packs its
 * parameters into an Array<Any?> and passes it to dispatch along with an Int code. Dispatch picks
 * a private flow, which casts the entries back by position. The show flows inflate a layout, get
 * an already shown dialog from syncFlow, fill in the title and body, and attach click handlers
 * that dispatch again. Those handlers call confirm or close on the listener and then dismiss the
 * dialog.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog as AppDialog

class DialogFactory {

    /**
     * A Callback is also a Closable, so the two-button flows can call confirm for one button and
     * close for the other on the same object.
     */
    interface Callback : Closable {
        fun confirm()
    }

    /**
     * The one-button notice only ever calls close, so showNotice takes this narrower type.
     */
    interface Closable {
        fun close()
    }

    /**
     * Holds every entry point and flow, so callers use DialogFactory.showNotice(...) and the like
     * without an instance.
     */
    companion object Dispatcher {
        /**
         * The codes 1 to 16 are distinct and matter only as keys for dispatch; the when below
         * decides which flow each reaches, e.g. ACTION_SHOW_TITLE leads to dismissFlow.
         */
        private val ACTION_CONFIRM = 1
        private val ACTION_DISMISS = 2
        private val ACTION_SHOW = 3
        private val ACTION_SHOW_TITLE = 4
        private val ACTION_SHOW_PRIVACY = 5
        private val ACTION_SHOW_CONFIRM = 6
        private val ACTION_SHOW_CONFIRM_LEGAL = 7
        private val ACTION_SHOW_AGE_GATE = 8
        private val ACTION_SHOW_SYNC = 9
        private val ACTION_WRAP_CALLBACK = 10
        private val ACTION_BIND_POSITIVE = 11
        private val ACTION_BIND_NEGATIVE = 12
        private val ACTION_BIND_DISMISS = 13
        private val ACTION_BIND_CONFIRM = 14
        private val ACTION_BIND_CLOSE = 15
        private val ACTION_BIND_TITLE = 16

        /**
         * Leads through lambda2Flow to fallbackFlow, and returns nothing to the caller.
         */
        fun showSimpleConfirm(context: Context, title: String, message: String, callback: Callback) {
            dispatch(ACTION_BIND_CONFIRM, arrayOf(this, context, title, message, callback))
        }

        fun showConfirm(
            context: Context,
            title: String,
            message: String,
            positiveText: String,
            negativeText: String,
            callback: Callback
        ) {
            // Resolves to scheduleFlow, which reads indexes 1 to 6 and reorders them for
            // closeFlow; the dialog shown there is not returned.
            dispatch(ACTION_SHOW_CONFIRM_LEGAL, arrayOf(this, context, title, message, positiveText, negativeText, callback))
        }

        fun showNotice(context: Context, title: String, message: String, buttonText: String, listener: Closable): AppDialog {
            // Unlike the other entries, this one does not prepend this, so animateFlow reads the
            // context at index 0. The cast holds because animateFlow returns the shown dialog.
            return dispatch(ACTION_SHOW, arrayOf(context, title, message, buttonText, listener)) as AppDialog
        }

        fun createConfirmDialog(
            context: Context,
            title: String,
            message: String,
            positiveText: String,
            negativeText: String,
            callback: Callback
        ): AppDialog {
            // Has the same argument layout as showConfirm, but topMarginFlow inflates a different
            // layout resource and returns the dialog.
            return dispatch(ACTION_SHOW_AGE_GATE, arrayOf(this, context, title, message, positiveText, negativeText, callback)) as AppDialog
        }

        // Routes an action code to its flow; args hold that flow's parameters in order.
        fun dispatch(action: Int, args: Array<Any?>): Any? {
            // A code with no branch falls to fallbackFlow, which expects context, view, title,
            // body and callback at indexes 0 to 4; any other shape fails with ClassCastException
            // or ArrayIndexOutOfBoundsException.
            return when (action) {
                ACTION_CONFIRM -> confirmFlow(args)
                ACTION_DISMISS -> closeFlow(args)
                ACTION_SHOW -> animateFlow(args)
                ACTION_SHOW_TITLE -> dismissFlow(args)
                ACTION_SHOW_PRIVACY -> identityFlow(args)
                ACTION_SHOW_CONFIRM -> privacyFlow(args)
                ACTION_SHOW_CONFIRM_LEGAL -> scheduleFlow(args)
                ACTION_SHOW_AGE_GATE -> topMarginFlow(args)
                ACTION_SHOW_SYNC -> syncFlow(args)
                ACTION_WRAP_CALLBACK -> lookAheadFlow(args)
                ACTION_BIND_POSITIVE -> lambda0Flow(args)
                ACTION_BIND_NEGATIVE -> headFlow(args)
                ACTION_BIND_DISMISS -> lambda1Flow(args)
                ACTION_BIND_CONFIRM -> lambda2Flow(args)
                ACTION_BIND_CLOSE -> drawingCacheFlow(args)
                ACTION_BIND_TITLE -> jsonArrayFlow(args)
                else -> fallbackFlow(args)
            }
        }

        /**
         * Confirm runs before dismiss, so if confirm throws, the dialog stays on screen.
         */
        private fun confirmFlow(a: Array<Any?>): Any? {
            val callback = a[0] as Callback
            val dialog = a[1] as AppDialog
            callback.confirm()
            dialog.dismiss()
            return null
        }

        /**
         * Expects args as context, view, title, body, accept label, callback, dismiss label; the
         * callback sits before the dismiss label, so callers must keep that order.
         */
        private fun closeFlow(a: Array<Any?>): Any? {
            val context = a[0] as Context
            val view = a[1] as View
            val titleText = a[2] as String
            val bodyText = a[3] as String
            val acceptLabel = a[4] as String
            val callback = a[5] as Callback
            val dismissLabel = a[6] as String
            // The dialog is already visible here; the text and listeners set below go onto the
            // same view passed to setView, so the displayed dialog shows them.
            val dialog = dispatch(ACTION_SHOW_SYNC, arrayOf(context, view)) as AppDialog
            // Clears the window's default background so that only the inflated layout's own
            // background shows.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // The !! throws if the layout lacks this id, and by then the dialog is already shown.
            val titleView = view.findViewById<TextView>(com.google.android.material.R.id.alertTitle)!!
            titleView.text = titleText

            val bodyView = view.findViewById<TextView>(2131427415)!!
            bodyView.text = bodyText

            val positiveBtn = view.findViewById<Button>(2131427417)!!
            positiveBtn.text = acceptLabel
            // Code 1 reaches confirmFlow: confirm, then dismiss.
            positiveBtn.setOnClickListener { dispatch(ACTION_CONFIRM, arrayOf(callback, dialog)) }

            val negativeBtn = view.findViewById<Button>(2131427416)!!
            negativeBtn.text = dismissLabel
            // Code 12 reaches privacyFlow through headFlow: close, then dismiss.
            negativeBtn.setOnClickListener { dispatch(ACTION_BIND_NEGATIVE, arrayOf(callback, dialog)) }

            return dialog
        }

        private fun animateFlow(a: Array<Any?>): Any? {
            val context = a[0] as Context
            val titleText = a[1] as String
            val bodyText = a[2] as String
            val acceptLabel = a[3] as String
            val listener = a[4] as Closable
            val view = View.inflate(context, 2131624013, null)
            val dialog = dispatch(ACTION_SHOW_SYNC, arrayOf(context, view)) as AppDialog
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val titleView = view.findViewById<TextView>(com.google.android.material.R.id.alertTitle)!!
            titleView.text = titleText

            val bodyView = view.findViewById<TextView>(2131427415)!!
            bodyView.text = bodyText

            // Only one button is wired here, and its id differs from the two buttons used by the
            // other flows.
            val positiveBtn = view.findViewById<Button>(2131427414)!!
            positiveBtn.text = acceptLabel
            // Code 15 reaches identityFlow through drawingCacheFlow: close, then dismiss.
            positiveBtn.setOnClickListener { dispatch(ACTION_BIND_CLOSE, arrayOf(listener, dialog)) }

            return dialog
        }

        /**
         * Same steps as confirmFlow; reached from fallbackFlow's first button through lambda1Flow.
         */
        private fun dismissFlow(a: Array<Any?>): Any? {
            val callback = a[0] as Callback
            val dialog = a[1] as AppDialog
            callback.confirm()
            dialog.dismiss()
            return null
        }

        /**
         * The Closable-only counterpart, used by the one-button notice.
         */
        private fun identityFlow(a: Array<Any?>): Any? {
            val listener = a[0] as Closable
            val dialog = a[1] as AppDialog
            listener.close()
            dialog.dismiss()
            return null
        }

        /**
         * Calls close rather than confirm; reached from closeFlow's second button.
         */
        private fun privacyFlow(a: Array<Any?>): Any? {
            val callback = a[0] as Callback
            val dialog = a[1] as AppDialog
            callback.close()
            dialog.dismiss()
            return null
        }

        /**
         * a[0] holds the companion passed by showConfirm and is never read.
         */
        private fun scheduleFlow(a: Array<Any?>): Any? {
            val context = a[1] as Context
            val titleText = a[2] as String
            val bodyText = a[3] as String
            val acceptText = a[4] as String
            val cancelText = a[5] as String
            val callback = a[6] as Callback

            val view = View.inflate(context, 2131624016, null)
            // Example: showConfirm(ctx, "T", "B", "Yes", "No", cb) arrives here as [companion,
            // ctx, "T", "B", "Yes", "No", cb] and is passed on as [ctx, view, "T", "B", "Yes", cb,
            // "No"].
            dispatch(ACTION_DISMISS, arrayOf(context, view, titleText, bodyText, acceptText, callback, cancelText))

            return null
        }

        private fun topMarginFlow(a: Array<Any?>): Any? {
            val context = a[1] as Context
            val titleText = a[2] as String
            val bodyText = a[3] as String
            val acceptLabel = a[4] as String
            val cancelLabel = a[5] as String
            val callback = a[6] as Callback

            val view = View.inflate(context, 2131624012, null)
            // Same hand-off as scheduleFlow, except the result is kept and returned.
            val dialog = dispatch(ACTION_DISMISS, arrayOf(context, view, titleText, bodyText, acceptLabel, callback, cancelLabel)) as AppDialog

            return dialog
        }

        private fun syncFlow(a: Array<Any?>): Any? {
            val context = a[0] as Context
            val view = a[1] as View
            // setCancelable(false) stops back presses and outside touches from dismissing the
            // dialog, so within this code only the button handlers end it; show() returns the
            // dialog already displayed.
            return AppDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .show()
        }

        /**
         * Same steps as privacyFlow; reached from fallbackFlow's second button through
         * jsonArrayFlow.
         */
        private fun lookAheadFlow(a: Array<Any?>): Any? {
            val callback = a[0] as Callback; val dialog = a[1] as AppDialog
            callback.close()
            dialog.dismiss()
            return null
        }

        /**
         * Re-packs its two arguments for confirmFlow and returns null whatever that flow returns.
         */
        private fun lambda0Flow(a: Array<Any?>): Any? {
            val callback = a[0] as Callback; val dialog = a[1] as AppDialog
            confirmFlow(arrayOf(callback, dialog))
            return null
        }

        private fun headFlow(a: Array<Any?>): Any? {
            val callback = a[0] as Callback; val dialog = a[1] as AppDialog
            privacyFlow(arrayOf(callback, dialog))
            return null
        }

        private fun lambda1Flow(a: Array<Any?>): Any? {
            val callback = a[0] as Callback; val dialog = a[1] as AppDialog
            dismissFlow(arrayOf(callback, dialog))
            return null
        }

        /**
         * Skips a[0], the companion from showSimpleConfirm, and calls fallbackFlow directly rather
         * than through dispatch; the dialog it returns is dropped.
         */
        private fun lambda2Flow(a: Array<Any?>): Any? {
            val context = a[1] as Context; val titleText = a[2] as String
            val bodyText = a[3] as String; val callback = a[4] as Callback
            val view = View.inflate(context, 2131624056, null)
            fallbackFlow(arrayOf(context, view, titleText, bodyText, callback))
            return null
        }

        private fun drawingCacheFlow(a: Array<Any?>): Any? {
            val dismiss = a[0] as Closable; val dialog = a[1] as AppDialog
            identityFlow(arrayOf(dismiss, dialog))
            return null
        }

        private fun jsonArrayFlow(a: Array<Any?>): Any? {
            val callback = a[0] as Callback; val dialog = a[1] as AppDialog
            lookAheadFlow(arrayOf(callback, dialog))
            return null
        }

        /**
         * Unlike closeFlow, this leaves the button labels as the layout defines them and sets only
         * the title and body text.
         */
        private fun fallbackFlow(a: Array<Any?>): Any? {
            val context = a[0] as Context
            val view = a[1] as View
            val titleText = a[2] as String
            val bodyText = a[3] as String
            val callback = a[4] as Callback
            val dialog = dispatch(ACTION_SHOW_SYNC, arrayOf(context, view)) as AppDialog
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            view.findViewById<TextView>(com.google.android.material.R.id.alertTitle)!!.text = titleText
            view.findViewById<TextView>(2131427415)!!.text = bodyText
            // Code 13 reaches dismissFlow through lambda1Flow: confirm, then dismiss.
            view.findViewById<Button>(2131427417)!!.setOnClickListener { dispatch(ACTION_BIND_DISMISS, arrayOf(callback, dialog)) }
            // Code 16 reaches lookAheadFlow through jsonArrayFlow: close, then dismiss.
            view.findViewById<Button>(2131427416)!!.setOnClickListener { dispatch(ACTION_BIND_TITLE, arrayOf(callback, dialog)) }
            return dialog
        }
    }
}
