/*
 * Drives a wallet setup screen: it keeps its HostActivity once attached, binds two buttons and
 * reads a flag from its arguments once its view exists, and answers wallet setup results by
 * showing an error notice or opening the tabs screen. The lifecycle overrides and the dialog
 * callbacks each forward to a static dispatch in a companion object. That dispatch picks a handler
 * from its route arguments and calls back into the fragment through private helpers such as
 * superOnAttach. onAttach must run before anything reads host, and onViewCreated before anything
 * reads binding, because both are lateinit. The companions keep small counters, each reduced
 * modulo 128, that many methods update on entry and exit.
 */
package app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity
import com.selbevia.origo.OrigoLorvoTorImpl
import com.selbevia.origo.api.OrigoApiHolder
import com.selbevia.origo.provisioning.data.response.OrigoJalbeBexErrorResponse
import com.selbevia.origo.provisioning.data.response.OrigoProvisionResponse
import com.selbevia.origo.wallet.listener.OrigoWalletSetupCallback
import common.ErrorDisplay
import common.SetupErrorMessages
import java.lang.reflect.Method
import o.DialogFactory
import androidx.appcompat.app.AlertDialog as AppDialog

/**
 * Implements OrigoWalletSetupCallback so that setupWallet in the companion can pass this fragment
 * to setupGoogleWallet.
 */
class WalletSetupFragment : BaseFragment(2131624051), OrigoWalletSetupCallback {
    /**
     * Read from the fragment arguments in the view setup branch of dispatch.
     * SetupDialogCallback.confirm uses it to choose between returning RESULT_OK and finishing the
     * host, or pressing back.
     */
    private var flagExtra = false
    /**
     * Assigned in the view setup branch of dispatch, so reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: WalletSetupBinding
    /**
     * Set by attachHost from fragment.activity cast to HostActivity, so an activity of any other
     * type makes that cast throw ClassCastException.
     */
    private lateinit var host: HostActivity

    override fun onAttach(context: Context) {
        // The two route values sum to 1, which sends dispatch to attachHost. That is where the
        // superclass onAttach runs and where host is set.
        dispatch(arrayOf<Any?>(this, context), 604399208, -604399207, System.identityHashCode(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The two route values sum to 0, not 1, so dispatch takes its view setup branch.
        dispatch(arrayOf<Any?>(this, view, savedInstanceState), -1775014310, 1775014310, System.identityHashCode(this))
    }

    // Marks the setup as done and opens the tabs screen on a cleared task.
    private fun finishToTabs() {
        val entry = sequenceHead + 27
        sequenceTail = entry % 128
        host.onSetupComplete()
        WalletSetupState.setCompleted(true)
        val intent = Intent(host, MobileAccessTabsActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        // Finishing the host after startActivity closes the setup activity itself, not just this
        // fragment.
        host.finish()
    }

    override fun createTranslationAppearAnimator(response: OrigoJalbeBexErrorResponse) {
        val entry = sequenceHead + 83
        sequenceTail = entry % 128
        // SetupErrorMessages turns the error response and a context into an ErrorDisplay, whose
        // title and message feed the notice dialog.
        val errorText = SetupErrorMessages.dispatch(
            arrayOf<Any?>(response, requireContext()), -980492045, 980492045, System.currentTimeMillis().toInt()
        ) as ErrorDisplay<*, *>
        // Both fields are cast to String?, so a non-String value in either of them throws
        // ClassCastException here.
        showErrorDialog(errorText.title as String?, errorText.message as String?)
        val exit = sequenceHead + 81
        sequenceTail = exit % 128
    }

    /**
     * Receives a provisioning response but never reads it; the only work done is finishToTabs.
     */
    override fun registerServiceInfoCallback(response: OrigoProvisionResponse) {
        val entry = sequenceHead + 33
        sequenceTail = entry % 128
        if (entry % 2 == 0) {
            finishToTabs()
            throw NullPointerException()
        }
        finishToTabs()
        val exit = sequenceTail + 101
        sequenceHead = exit % 128
        if (exit % 2 != 0) {
            throw NullPointerException()
        }
    }

    private fun showErrorDialog(title: String?, message: String?) {
        val entry = sequenceHead + 21
        sequenceTail = entry % 128
        if (entry % 2 == 0) {
            65 / 0
        }
        // The HostActivity saved in attachHost serves as the dialog context, so this needs
        // onAttach to have run.
        val context: Context = host
        // The as String casts need a non-null title and message, and a null in either throws here.
        // The button text uses the same string resource as the positive button in showSetupDialog,
        // and ErrorDialogCallback is the dialog's Closable.
        DialogFactory.showNotice(context, title as String, message as String, resources.getString(2132083251), ErrorDialogCallback())
        val exit = sequenceHead + 7
        sequenceTail = exit % 128
        if (exit % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Lets the static dispatch reach the Fragment superclass onViewCreated, which a companion
     * function cannot call through super.
     */
    private fun superOnViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Lets the static attachHost reach the superclass onAttach in the same way.
     */
    private fun superOnAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Links the confirm dialog built by showSetupDialog back to its fragment. Both overrides
     * forward to the companion dispatch, whose confirm handler reads fragment.flagExtra and
     * fragment.host.
     */
    class SetupDialogCallback internal constructor(private val fragment: WalletSetupFragment) : DialogFactory.Callback {

        override fun confirm() {
            // The route values sum to 1, which selects the confirm handler.
            dispatch(arrayOf<Any?>(this), -458737980, 458737981, System.identityHashCode(this))
        }

        override fun close() {
            // The route values sum to 0, which selects cancel, and cancel only advances the
            // counters.
            dispatch(arrayOf<Any?>(this), -659322868, 659322868, System.identityHashCode(this))
        }

        companion object {
            /**
             * These counters belong to this class alone and are separate from the fragment's
             * sequenceHead and sequenceTail.
             */
            private var callbackHead = 0
            private var callbackTail = 1

            // Routes to the confirm or cancel handler depending on the route arguments.
            @JvmStatic
            fun dispatch(args: Array<Any?>, route: Int, routeCheck: Int, hash: Int): Any? {
                val routeMask = (route.inv() or routeCheck).inv()
                val notCheck = routeCheck.inv()
                val notHash = hash.inv()
                // Checked for every combination of single bits, the weighted sum equals route +
                // routeCheck, and hash cancels out. For example, confirm() passes -458737980 and
                // 458737981, which sum to 1, so confirm runs. close() passes a pair that sums to 0
                // and reaches cancel.
                return if (route * -1975 + routeCheck * 989 + (hash or routeMask) * 988
                    + ((route or notHash).inv() or (notCheck or route).inv()) * -1976
                    + ((notCheck or hash).inv() or routeMask or (routeCheck or notHash).inv()) * 988 != 1
                ) cancel(args) else confirm(args)
            }

            @JvmStatic
            private fun confirm(args: Array<Any?>): Any? {
                // args[0] must be a SetupDialogCallback, otherwise the cast throws
                // ClassCastException.
                val callback = args[0] as SetupDialogCallback
                val head = callbackHead
                val headMask = head and 0x57
                val step = (((head xor 0x57) or headMask) shl 1) - ((head or 0x57) and headMask.inv())
                callbackTail = step % 128
                if (step % 2 == 0) {
                    throw NullPointerException()
                }
                // With flagExtra set, the host reports RESULT_OK with an empty Intent and
                // finishes. Without it, the host goes back through its back-press dispatcher.
                if (callback.fragment.flagExtra) {
                    // SetupEvents.dispatch is called with an empty argument array on both paths,
                    // before the host is touched.
                    SetupEvents.dispatch(arrayOfNulls<Any>(0), -1813662651, 1813662655, System.currentTimeMillis().toInt())
                    val fragment = callback.fragment
                    val next = callbackTail + 59
                    callbackHead = next % 128
                    // setResult has to come before finish, so that the result is delivered to
                    // whoever started the host activity.
                    fragment.host.setResult(Activity.RESULT_OK, Intent())
                    val headAfterResult = callbackHead
                    val afterResult = ((headAfterResult and 0x19.inv()) or (headAfterResult.inv() and 0x19)) -
                        (-(-((headAfterResult and 0x19) shl 1))).inv() - 1
                    callbackTail = afterResult % 128
                    callback.fragment.host.finish()
                    val headAfterFinish = callbackHead
                    val doubled = ((headAfterFinish xor 0x51) or (headAfterFinish and 0x51)) shl 1
                    val negated = -((headAfterFinish.inv() and 0x51) or (headAfterFinish and 0x51.inv()))
                    val afterFinish = ((doubled or negated) shl 1) - (negated xor doubled)
                    callbackTail = afterFinish % 128
                    return null
                }
                SetupEvents.dispatch(arrayOfNulls<Any>(0), -1813662651, 1813662655, System.currentTimeMillis().toInt())
                val headBefore = callbackHead
                val masked = headBefore and 0x15
                val checkStep = masked + ((headBefore xor 0x15) or masked)
                callbackTail = checkStep % 128
                if (checkStep % 2 == 0) {
                    throw NullPointerException()
                }
                val host = callback.fragment.host
                val shifted = headBefore + 100
                val afterCheck = -2 - shifted.inv()
                callbackTail = afterCheck % 128
                // OnBackPressedDispatcher runs an enabled back callback if one is registered, and
                // otherwise falls back to the activity's default back handling.
                host.onBackPressedDispatcher.onBackPressed()
                val tail = callbackTail
                val afterBack = (tail and 0x11) + (tail or 0x11)
                callbackHead = afterBack % 128
                return null
            }

            @JvmStatic
            private fun cancel(args: Array<Any?>): Any? {
                // cancel only checks the argument type and steps callbackHead. The host and the
                // fragment are left untouched.
                args[0] as SetupDialogCallback
                val tail = callbackTail
                val step = (tail xor 0x1f) + ((tail and 0x1f) shl 1)
                callbackHead = step % 128
                return null
            }
        }
    }

    /**
     * The Closable given to the error notice in showErrorDialog. Closing it changes nothing except
     * the counters in its companion.
     */
    class ErrorDialogCallback internal constructor() : DialogFactory.Closable {

        override fun close() {
            dispatch(arrayOf<Any?>(this), 27815203, -27815203, System.identityHashCode(this))
        }

        companion object {
            private var errorCallbackTail = 1
            private var errorCallbackHead = 0

            @JvmStatic
            fun dispatch(args: Array<Any?>, route: Int, routeCheck: Int, hash: Int): Any? {
                // route, routeCheck and hash are ignored, so every call reaches acknowledge.
                return acknowledge(args)
            }

            @JvmStatic
            private fun acknowledge(args: Array<Any?>): Any? {
                args[0] as ErrorDialogCallback
                val tail = errorCallbackTail
                // (tail xor 0x76) + ((tail and 0x76) shl 1) equals tail + 0x76, so step is tail +
                // 117. Starting from 1: 119 + 0 - 1 gives 118, and errorCallbackHead becomes 118.
                val step = (tail xor 0x76) + ((tail and 0x76) shl 1) - 1
                errorCallbackHead = step % 128
                return null
            }
        }
    }

    companion object {
        private val decodeTable = byteArrayOf()
        private val decodeSeed = 214
        /**
         * These two counters are used only by decodeString.
         */
        private var stringSequenceHead = 0
        private var stringSequenceTail = 1
        /**
         * Shared by the fragment's instance methods and by the handlers in this companion. Every
         * assignment stores a sum taken modulo 128.
         */
        private var sequenceHead = 0
        private var sequenceTail = 1
        /**
         * Combined into each decoded value in the first pass of decodeString.
         */
        private val stringKey = -5349964704703614683L

        // Routes to the view-created handler or to attachHost depending on the route arguments.
        @JvmStatic
        fun dispatch(args: Array<Any?>, route: Int, routeCheck: Int, hash: Int): Any? {
            val notCheck = routeCheck.inv()
            val notHash = hash.inv()
            // Checked for every combination of single bits, the weighted sum equals route +
            // routeCheck, and hash cancels out. onAttach's pair sums to 1 and goes to attachHost.
            // onViewCreated's pair sums to 0 and runs the view setup below.
            if (route * 980 + routeCheck * -978 + (notCheck or notHash).inv() * 979 + (route or hash) * -979
                + ((route or notHash).inv() or (notCheck or hash).inv()) * 979 != 1
            ) {
                val fragment = args[0] as WalletSetupFragment
                val view = args[1] as View
                val savedInstanceState = args[2] as Bundle?
                fragment.superOnViewCreated(view, savedInstanceState)
                val binding = WalletSetupBinding.bind(view)
                fragment.binding = binding
                // Each listener captures this fragment and calls the matching companion click
                // handler with it.
                binding.setupWalletButton.setOnClickListener { onSetupWalletClick(fragment) }
                fragment.binding.setupDialogButton.setOnClickListener { onSetupDialogClick(fragment) }
                val arguments = fragment.arguments
                // When there are no arguments, flagExtra keeps its default of false.
                if (arguments != null) {
                    val step = sequenceTail + 91
                    sequenceHead = step % 128
                    // In either branch, a key name is decoded and the function returns early,
                    // leaving flagExtra false, if the arguments hold nothing under that name.
                    if (step % 2 != 0) {
                        val key = Color.red(1) + 16091
                        val name = arrayOfNulls<Any>(1)
                        decodeString(key, charArrayOf(), name)
                        if (arguments.get((name[0] as String).intern()) == null) {
                            return null
                        }
                    } else {
                        val key = 30293 - Color.red(0)
                        val name = arrayOfNulls<Any>(1)
                        decodeString(key, charArrayOf(), name)
                        if (arguments.get((name[0] as String).intern()) == null) {
                            return null
                        }
                    }
                    // The key for the flag name depends on the sign of AudioTrack.getMinVolume():
                    // a positive value adds 1 to 30293, zero adds nothing, and a negative value
                    // subtracts 1.
                    val minVolume = AudioTrack.getMinVolume()
                    val key = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 30293
                    val name = arrayOfNulls<Any>(1)
                    decodeString(key, charArrayOf(), name)
                    // The value is cast to non-null Boolean, so a missing entry or a non-Boolean
                    // one under this name throws.
                    fragment.flagExtra = arguments.get((name[0] as String).intern()) as Boolean
                }
                return null
            }
            // Only a route sum of exactly 1 reaches this call.
            return attachHost(args)
        }

        @JvmStatic
        private fun attachHost(args: Array<Any?>): Any? {
            val fragment = args[0] as WalletSetupFragment
            val context = args[1] as Context
            val entry = sequenceTail + 23
            sequenceHead = entry % 128
            if (entry % 2 != 0) {
                fragment.superOnAttach(context)
                // host is read from fragment.activity after the superclass onAttach has run, so
                // the fragment is attached when the cast happens.
                fragment.host = fragment.activity as HostActivity
                93 / 0
            } else {
                fragment.superOnAttach(context)
                fragment.host = fragment.activity as HostActivity
            }
            return null
        }

        @JvmStatic
        private fun setupWallet(fragment: WalletSetupFragment) {
            // Both branches get the shared instance from OrigoApiHolder, cast it to
            // OrigoLorvoTorImpl and pass the fragment to setupGoogleWallet as its
            // OrigoWalletSetupCallback.
            val entry = sequenceTail + 33
            sequenceHead = entry % 128
            if (entry % 2 != 0) {
                (OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor() as OrigoLorvoTorImpl).setupGoogleWallet(fragment)
                55 / 0
            } else {
                (OrigoApiHolder.getInstance().getOrCreateOrigoLorvoTor() as OrigoLorvoTorImpl).setupGoogleWallet(fragment)
            }
        }

        @JvmStatic
        private fun showSetupDialog(fragment: WalletSetupFragment) {
            val context = fragment.requireContext()
            val title = fragment.getString(2132082751)
            val message = fragment.getString(2132083417)
            val positiveText = fragment.getString(2132083251)
            val negativeText = fragment.getString(2132082814)
            // SetupDialogCallback keeps the fragment so that its confirm handler can later read
            // flagExtra and host.
            val callback: DialogFactory.Callback = SetupDialogCallback(fragment)
            // The dialog is only created through DialogFactory, and the fragment keeps no
            // reference to it.
            DialogFactory.createConfirmDialog(context, title, message, positiveText, negativeText, callback)
            val exit = sequenceHead + 69
            sequenceTail = exit % 128
        }

        // Decodes the encoded characters through reflectively loaded helpers.
        @JvmStatic
        private fun decodeString(key: Int, encoded: CharArray, out: Array<Any?>) {
            // DecodeState holds the key and the running index. Both reflected helpers receive it
            // as their state arguments.
            val state = DecodeState()
            state.key = key
            val length = encoded.size
            // values holds one Long for each input character. The first pass fills it and the
            // second pass turns it into characters.
            val values = LongArray(length)
            state.index = 0
            val entry = stringSequenceHead + 39
            stringSequenceTail = entry % 128
            // Nothing in this function changes state.index except the reflected advance helper, so
            // each loop moves forward only through that call.
            while (state.index < encoded.size) {
                val step = stringSequenceTail + 61
                stringSequenceHead = step % 128
                if (step % 2 != 0) {
                    val position = state.index
                    val c = encoded[state.index]
                    val decoded = try {
                        // The transform Method is looked up once, by a name that decodeName
                        // produces. It is then cached in ReflectionCache.methods under a fixed id,
                        // so later characters skip the reflection lookup.
                        var transform = ReflectionCache.methods.get(960643000)
                        if (transform == null) {
                            val clazz = ReflectionCache.loadClass(
                                TextUtils.indexOf("", ""),
                                (ViewConfiguration.getEdgeSlop() shr 16) + 21,
                                (-1 - ImageFormat.getBitsPerPixel(0)).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 1, name)
                            transform = clazz.getMethod(name[0] as String, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(960643000, transform)
                        }
                        (transform as Method).invoke(null, c.code, state, state) as Long
                    } catch (e: Throwable) {
                        // Method.invoke wraps an exception thrown by the helper in
                        // InvocationTargetException. Rethrowing the cause hands callers the
                        // helper's own exception.
                        throw e.cause ?: e
                    }
                    // This branch mixes the helper result with stringKey by multiplication, and
                    // the other branch uses xor. Which one runs depends on the parity of
                    // stringSequenceTail + 61.
                    values[position] = decoded * (stringKey / 5076027612384360827L)
                    try {
                        var advance = ReflectionCache.methods.get(-106073074)
                        if (advance == null) {
                            val clazz = ReflectionCache.loadClass(
                                TextUtils.indexOf("", "", 0),
                                TextUtils.indexOf("", '0', 0, 0) + 22,
                                View.resolveSizeAndState(0, 0, 0).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            advance = clazz.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-106073074, advance)
                        }
                        (advance as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val position = state.index
                    val c = encoded[state.index]
                    val decoded = try {
                        var transform = ReflectionCache.methods.get(960643000)
                        if (transform == null) {
                            val clazz = ReflectionCache.loadClass(
                                ViewConfiguration.getKeyRepeatTimeout() shr 16,
                                KeyEvent.getModifierMetaStateMask().toByte() + 22,
                                (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 1, name)
                            transform = clazz.getMethod(name[0] as String, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(960643000, transform)
                        }
                        (transform as Method).invoke(null, c.code, state, state) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    values[position] = decoded xor (stringKey xor 0x4671ac38323e797bL)
                    try {
                        var advance = ReflectionCache.methods.get(-106073074)
                        if (advance == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val clazz = ReflectionCache.loadClass(
                                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1,
                                (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 21,
                                (android.os.Process.myPid() shr 22).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            advance = clazz.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-106073074, advance)
                        }
                        (advance as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // Second pass: each Long is narrowed to Int and then to Char, which keeps its low 16
            // bits.
            val chars = CharArray(length)
            state.index = 0
            while (state.index < encoded.size) {
                val step = stringSequenceHead + 69
                stringSequenceTail = step % 128
                chars[state.index] = values[state.index].toInt().toChar()
                try {
                    var advance = ReflectionCache.methods.get(-106073074)
                    if (advance == null) {
                        val clazz = ReflectionCache.loadClass(
                            View.getDefaultSize(0, 0),
                            21 - TextUtils.getOffsetBefore("", 0),
                            TextUtils.indexOf("", "", 0, 0).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, name)
                        advance = clazz.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(-106073074, advance)
                    }
                    (advance as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The result is handed back through out[0], the same array-slot style that decodeName
            // uses.
            out[0] = String(chars)
        }

        @JvmStatic
        fun onSetupDialogClick(fragment: WalletSetupFragment) {
            // Called from the setupDialogButton listener attached in dispatch. It opens the
            // confirm dialog through showSetupDialog.
            val entry = sequenceHead + 53
            sequenceTail = entry % 128
            val parity = entry % 2
            showSetupDialog(fragment)
            if (parity == 0) {
                66 / 0
            }
            val exit = sequenceTail + 115
            sequenceHead = exit % 128
            if (exit % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun onSetupWalletClick(fragment: WalletSetupFragment) {
            // Called from the setupWalletButton listener attached in dispatch. It starts wallet
            // setup through setupWallet.
            val entry = sequenceHead + 105
            sequenceTail = entry % 128
            val parity = entry % 2
            setupWallet(fragment)
            if (parity == 0) {
                throw NullPointerException()
            }
        }

        // Builds a short name from the decode table, one byte per step.
        @JvmStatic
        private fun decodeName(offset: Short, index: Int, seed: Short, out: Array<Any?>) {
            // The first byte stored is 69 - seed.
            var value = 69 - seed
            var position = 4 - index * 2
            val table = decodeTable
            val scaled = offset * 3
            // bytes has 1 - 3*offset entries, and last, which is -3*offset, is its final index.
            // With offset 0 there is a single entry and last is 0.
            val bytes = ByteArray(1 - scaled)
            val last = 0 - scaled
            var count: Int
            if (table == null) {
                position++
                value = -value + last
                count = 0
            } else {
                count = 0
            }
            while (true) {
                bytes[count] = value.toByte()
                val next = count + 1
                // With offset 0, the first pass stores value and returns here, so table is never
                // read. Each later pass would subtract the next table byte from value.
                if (count == last) {
                    // ISO_8859_1 maps each byte to exactly one char, so the string has as many
                    // chars as there are bytes.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val b = table[position]
                position++
                value = -b + value
                count = next
            }
        }
    }
}
