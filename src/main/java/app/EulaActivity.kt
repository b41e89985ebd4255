/*
 * The activity decides from the launching intent whether the EULA counts as accepted and lets the
 * user either continue to the main screen or leave. onCreate asks SplashViewModel.dispatch for
 * that flag, then sets the link button's label and the body text from it and gives the EULA
 * address to the EulaView. Both buttons end in the view model's setDeclined, and on the continue
 * path also handleIntent and Navigator.openMainScreen. The companion builds the logger name and
 * debug text by shifting characters and passing each through a method that is looked up by
 * reflection and cached in MethodCache.
 */
package app

import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import com.assaabloy.lorvotor.android.presentation.splash.SplashViewModel
import com.selbevia.origo.logger.OrigoLogger
import org.slf4j.Logger
import java.lang.reflect.Method

/**
 * Shows the EULA page and lets the user accept it or leave.
 */
class EulaActivity : BaseActivity() {

    /**
     * ViewModelLazy creates the model on first access from this activity's store, factory and
     * extras, then returns that same instance.
     */
    private val viewModel: SplashViewModel by ViewModelLazy(SplashViewModel::class, { this.getViewModelStore() }, { this.getDefaultViewModelProviderFactory() }, { this.getDefaultViewModelCreationExtras() })

    /**
     * The name is a decoded prefix plus the class's simple name, and decodeString runs when the
     * activity is constructed.
     */
    private val logger: Logger = OrigoLogger.getLoggerFactory()
            .getLogger(decodeString(true, 158, 13, 13, charArrayOf()).intern() + EulaActivity::class.simpleName)
    /**
     * This stays false until onCreate sets it, and both click handlers branch on it.
     */
    private var eulaAccepted = false

    private lateinit var binding: ActivityEulaBinding

    override fun initContentView() {
        super.initContentView()
        binding = ActivityEulaBinding.inflate(layoutInflater)
        // If onCreate reads binding after super.onCreate before this method has run, the lateinit
        // access throws UninitializedPropertyAccessException.
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = viewModel
        val activityIntent = intent
        // The result is cast to Boolean, so a dispatch that returns anything else throws
        // ClassCastException here.
        eulaAccepted = SplashViewModel.dispatch(arrayOf(model, activityIntent), -999770166, 999770169, System.identityHashCode(model)) as Boolean

        // The link button's label resource is picked by eulaAccepted.
        binding.linkButton.text =getString(if (eulaAccepted) 2132082931 else 2132082930)
        binding.bodyText.text = viewModel.getMessage(intent)

        // Hands the EULA address to the view
        val eulaView = binding.eulaView
        EulaView.dispatch(arrayOf(eulaView, "https://doc.example/legal/eula-android-zh.html"), -1464519138, 1464519138, System.identityHashCode(eulaView))
        binding.acceptButton.setOnClickListener { onAcceptClick() }
        binding.linkButton.setOnClickListener { onLinkClick() }
    }

    private fun onLinkClick() {
        // Passes false when accepted and true when not, so the declined state matches the branch
        // taken below.
        viewModel.setDeclined(!eulaAccepted)
        if (eulaAccepted) {
            logger.debug(decodeString(true, 190, 20, 2, charArrayOf()).intern())
            viewModel.handleIntent(intent)
            Navigator.openMainScreen(this)
        } else {
            this.finish()
        }
    }

    /**
     * Unlike onLinkClick, this always clears the declined flag and continues, whatever
     * eulaAccepted holds.
     */
    private fun onAcceptClick() {
        val activityIntent = intent
        viewModel.handleIntent(activityIntent)
        viewModel.setDeclined(false)
        Navigator.openMainScreen(this)
    }

    companion object {
        // Key mixed into every character by the string decoder
        private const val DECODE_KEY = 620402275
        private val NAME_TABLE = byteArrayOf()

        /**
         * Decodes an obfuscated string. Each character is shifted by [offset], passed through
         * a reflectively loaded transform, then the result is optionally rotated and reversed.
         */
        private fun decodeString(reverse: Boolean, offset: Int, length: Int, rotation: Int, data: CharArray): String {
            val state = DecodeState()
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = data[state.index]
                // The sum is cut to 16 bits by toChar, so large offsets wrap around.
                chars[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val c = chars[position]
                chars[position] = try {
                    // The method is cached under a fixed key, so the class load and lookup happen
                    // only on the first character.
                    var method = MethodCache.methods[980763438]
                    if (method == null) {
                        val decoderClass = MethodCache.loadClass(21, 11, 5397.toChar()) as Class<*>
                        method = decoderClass.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        MethodCache.methods[980763438] = method
                    }
                    (method as Method).invoke(null, c.code, DECODE_KEY) as Char
                } catch (e: Throwable) {
                    // Reflection wraps thrown errors, so the cause is rethrown to surface the
                    // original exception.
                    throw e.cause ?: e
                }
                // The loop ends only if the reflected method advances state.index.
                advance(state)
            }
            // This rotates left by rotation. For "abcde" with rotation 2, "ab" moves to the end,
            // giving "cdeab". A rotation above length makes arraycopy throw.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
            }
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    advance(state)
                }
                chars = reversed
            }
            return String(chars)
        }

        // Moves the decoder state to the next character through a reflectively loaded method
        private fun advance(state: DecodeState) {
            try {
                var method = MethodCache.methods[-953366518]
                if (method == null) {
                    val decoderClass = MethodCache.loadClass(0, 21, '\u0000') as Class<*>
                    method = decoderClass.getMethod(decodeName(0, 0, 1), Any::class.java, Any::class.java)
                    MethodCache.methods[-953366518] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Builds the name of a reflectively called method from the name table
        private fun decodeName(count: Int, start: Int, step: Int): String {
            // The first byte depends only on step. Each later byte adds the next table entry,
            // starting at index start*2+4.
            var value = 121 - step * 56
            var position = start * 2 + 4
            val table = NAME_TABLE
            // With count 0 the length is 1, so one byte is written and the table is never read.
            val length = count * 4 + 1
            val bytes = ByteArray(length)
            var index = 0
            while (true) {
                val next = index + 1
                bytes[index] = value.toByte()
                if (next == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // The byte sum wraps on toByte, so the table holds differences rather than
                // absolute codes.
                value += table[position]
                position++
                index = next
            }
        }
    }
}
