package o

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import com.fennevio.lorvotor.android.v3.R
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import java.lang.reflect.Method

/**
 * Activity hosting the torch view and its controls
 */
class FoldActivity : BaseActivity(), DecoratedBarcodeView.TorchListener {

    private lateinit var views: FlashViews
    private lateinit var helper: CaptureManager

    // Whether the torch is currently reported as on
    private var orientationLocked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // Set up folding helper
        setupHelper(savedInstanceState)

        // Attach listeners from this new activity to the torch view controller
        views.torch.setTorchListener(this)

        // Without the feature the toggle button is shown as unavailable and disabled
        if (!usesFolding(this@FoldActivity)) {
            views.toggleButton.setImageResource(2131230968)
            views.toggleButton.isEnabled = false
        }

        views.helpButton.setOnClickListener(FoldToggleListener(this))

        views.toggleButton.setOnClickListener(FoldActionListener(this))

    }

    /**
     * Returns true if the device reports the system feature whose name is decoded at runtime
     */
    private fun usesFolding(activity: FoldActivity): Boolean {
        val packageManager = activity.applicationContext.packageManager
        val length = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            .invoke(null) as Context).applicationContext.resources.getString(2132082971)
            .substring(0, 1).length
        val result = arrayOfNulls<Any>(1)
        decodeString(length, charArrayOf(), result)
        return packageManager.hasSystemFeature((result[0] as String).intern())
    }

    override fun onInit() {
        // Obtain view controller and set content view
        views = FlashViews.inflate(layoutInflater)
        setContentView(views.rootLayout)
    }

    /**
     * Sets up folding helper
     */
    private fun setupHelper(savedInstanceState: Bundle?) {

        // Set up helper class bound to the torch view
        helper = CaptureManager(this@FoldActivity, views.torch)
        helper.initializeFromIntent(intent, savedInstanceState)

        helper.setShowMissingCameraPermissionDialog(false, "")

        helper.decode()
    }

    override fun onTorchOn() {
        // Called when the torch reports that it is on
        orientationLocked = true

        // Change button image
        views.toggleButton.setImageResource(R.drawable.ic_screen_lock_24dp)

    }

    override fun onTorchOff() {
        // Called when the torch reports that it is off
        orientationLocked = false

        // Change button image
        views.toggleButton.setImageResource(R.drawable.ic_screen_unlock_24dp)

    }

    override fun onResume() {
        super.onResume()

        // Open the camera and start timer
        helper.onResume()

    }

    override fun onPause() {
        super.onPause()

        // Cancel timer and pause the camera
        helper.onPause()

    }

    override fun onDestroy() {
        super.onDestroy()

        // Set destroyed flag and cancel timer
        helper.onDestroy()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // If the activity is killed, save orientation information to restore later
        helper.onSaveInstanceState(outState)

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // First check if this is a torch event, otherwise pass it to the superclass
        return views.torch.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)

    }

    companion object {

        @JvmStatic
        fun toggleTorch(activity: FoldActivity) {
            switchTorch(activity)
        }

        @JvmStatic
        fun close(activity: FoldActivity) {
            closeActivity(activity)
        }

        // Private functions

        private fun closeActivity(activity: FoldActivity) {
            activity.finish()
        }

        private fun switchTorch(activity: FoldActivity) {
            // Turns the torch on when it is off, otherwise off
            if (!activity.orientationLocked) {
                activity.views.torch.setTorchOn()
                return
            }
            activity.views.torch.setTorchOff()
        }

        private val decodeTable = byteArrayOf()

        private var keyMask: Long =
            -3862303270733373672

        // Decodes an encrypted string through reflectively resolved helpers
        private fun decodeString(
            length: Int,
            chars: CharArray,
            result: Array<Any?>,
        ) {
            val state = CipherState()
            val decoded = CipherState.expand(keyMask xor 0x3b32830517ec9b9bL, chars, length)
            state.index = 4
            while (state.index < decoded.size) {
                state.offset = state.index - 4
                val position = state.index
                val mixed = (decoded[state.index].code xor decoded[state.index % 4].code).toLong()
                val offset = state.offset.toLong()
                val key = keyMask
                val charValue: Char
                try {
                    var method = ReflectCache.methods.get(692344195)
                    if (method == null) {
                        val clazz = ReflectCache.loadClass(
                            android.os.Process.myPid() shr 22,
                            TextUtils.indexOf("", "") + 21,
                            TextUtils.getTrimmedLength("").toChar(),
                        ) as Class<*>
                        val first: Byte = -1
                        val second = (first + 1).toByte()
                        val nameHolder = arrayOfNulls<Any>(1)
                        decodeName(first, second, (second + 1).toByte(), nameHolder)
                        method = clazz.getMethod(
                            nameHolder[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                        )
                        ReflectCache.methods.put(692344195, method)
                    }
                    charValue = (method as Method).invoke(null, mixed, offset, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[position] = charValue
                try {
                    var method = ReflectCache.methods.get(506099884)
                    if (method == null) {
                        val classArg = 21 - KeyEvent.getDeadChar(0, 0)
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val clazz = ReflectCache.loadClass(
                            classArg,
                            11 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                            ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 5397).toChar(),
                        ) as Class<*>
                        val first: Byte = -1
                        val second = (first + 1).toByte()
                        val nameHolder = arrayOfNulls<Any>(1)
                        decodeName(first, second, second, nameHolder)
                        method = clazz.getMethod(nameHolder[0] as String, Any::class.java, Any::class.java)
                        ReflectCache.methods.put(506099884, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            result[0] = String(decoded, 4, decoded.size - 4)
        }

        // Builds a short name from the byte table
        private fun decodeName(start: Byte, size: Byte, seed: Byte, result: Array<Any?>) {
            val count = size * 3
            var position = start + 4
            var value = seed + 119
            val arr = ByteArray(1 - count)
            val last = 0 - count
            var index = 0
            while (true) {
                position++
                arr[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    result[0] = String(arr, Charsets.ISO_8859_1)
                    return
                }
                val step = decodeTable[position]
                index = next
                value += step
            }
        }
    }
}
