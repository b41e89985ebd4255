/*
 * Shows the details of one card: initViews reads a CardInfo from the launching intent, fills the
 * bound views through showDetails, and applies the status badge, text color, logo, stored alias
 * and code image before wiring the action buttons. Button and dialog listeners call the
 * companion's @JvmStatic entry points, which reach the activity's private helpers either directly
 * or through dispatch, whose branch is chosen by the sum of its first two integers. Intent
 * actions, URI prefixes, extra keys and the logger name are built at run time by decodeBlocks and
 * decodeShuffled, whose per-character steps are methods found by reflection and cached in
 * ReflectionCache.methods. The companion also holds branchCounter and branchState, which most
 * methods update modulo 128 and which every instance shares.
 */
package app

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.common.android.helpers.util.AppUtils
import app.lorvotor.android.core.presentation.base.BaseActivity
import app.lorvotor.android.core.presentation.mobileid.CredentialBackgroundTarget

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.fennevio.lorvotor.android.v3.R
import com.selbevia.origo.logger.OrigoLogger

import java.lang.reflect.Method

import org.slf4j.ILoggerFactory
import org.slf4j.Logger

/**
 * Nearly all of this screen's view state is reached through binding, which initViews assigns, so
 * every helper that touches views needs initViews to have run first; otherwise the lateinit read
 * throws UninitializedPropertyAccessException.
 */
class CardDetailsActivity : BaseActivity() {

    /**
     * Inflated view tree, read by showDetails, applyAlias, the tint and label updaters, showCode
     * and the dispatch handlers.
     */
    private lateinit var binding: CardDetailsBinding
    /**
     * Assigned once in the init block and used only by showCode, to record why a code image could
     * not be shown.
     */
    private val logger: Logger

    /**
     * The logger name is produced by decodeShuffled into a one-slot array, then interned before it
     * is passed to the factory.
     */
    init {
        val loggerFactory: ILoggerFactory = OrigoLogger.getLoggerFactory()
        val name = arrayOfNulls<Any>(1)
        decodeShuffled(intArrayOf(), byteArrayOf(), true, name)
        logger = loggerFactory.getLogger((name[0] as String).intern())
    }

    /**
     * After the base class setup, the colorSecondary resource is applied as the background through
     * applyBackgroundColor.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        branchState = (branchCounter + 89) % 128
        super.onCreate(savedInstanceState)
        applyBackgroundColor(R.color.colorSecondary)
        val step = branchCounter + 93
        branchState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Inflates the layout and fills it from the intent's CardInfo. When the extra is absent, param
     * is null, no view is filled, and the listeners still receive null: the rename dialog opens
     * but saving only dismisses it, and the contact, message and link buttons do nothing.
     */
    override fun initViews() {
        val step = branchState + 91
        branchCounter = step % 128
        if (step % 2 == 0) {
            binding = CardDetailsBinding.createInstance(layoutInflater)
            setContentView(binding.root)

            binding.backButton.setOnClickListener { onBackClicked(this) }

            val key = arrayOfNulls<Any>(1)
            decodeBlocks(16 - TextUtils.indexOf("", "", 0, 0), charArrayOf(), key)
            // getParcelableExtra returns null when nothing is stored under the decoded key, which
            // skips every fill step below.
            val param = intent.getParcelableExtra<CardInfo>((key[0] as String).intern())
            if (param != null) {
                showDetails(param)

                val status = param.status()
                if (status != null) {
                    // The selector is −1791431872 + 1791431873 = 1, so the status text reaches the
                    // badge branch in dispatch.
                    dispatch(arrayOf<Any?>(this, status), -1791431872, 1791431873, System.identityHashCode(this))
                }

                val color = param.textColor()
                if (color != null) {
                    branchState = (branchCounter + 67) % 128
                    // An empty color string is skipped; a non-empty one goes to Color.parseColor,
                    // which throws IllegalArgumentException for text it cannot parse.
                    if (color.length != 0) {
                        // The selector is −1592954167 + 1592954167 = 0, which falls to
                        // setTextColors; the third value, derived from a resource string, does not
                        // change the branch.
                        dispatch(
                            arrayOf<Any?>(this, Color.parseColor(color)), -1592954167, 1592954167,
                            (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                                .invoke(null) as Context).applicationContext.resources.getString(2132082980)
                                .substring(0, 3).codePointAt(1) + 970333356
                        )
                    }
                }

                // A null logo URL is handled inside loadLogo by loading a fixed drawable instead.
                loadLogo(binding.logoImage, param.logoUrl())

                getDetailStore()

                // The display alias is looked up in core.AppSettings by the card's alias; a null
                // alias is looked up as the text "null", since toString on a nullable yields that.
                // Because this runs after showDetails, the stored alias replaces the card name in
                // both the title and name views.
                applyAlias(core.AppSettings.getJsonSetting(param.alias().toString()), param)

                // The code image is shown only when codeData, codeVisible and alias are all
                // non-null; in any other case codeContainer keeps the visibility the layout gave
                // it.
                val folderUrl: String? = param.codeData()
                if (folderUrl != null) {
                    val codeStep = branchState + 101
                    branchCounter = codeStep % 128
                    if (codeStep % 2 != 0) {
                        param.codeVisible()
                        throw ArithmeticException("/ by zero")
                    }
                    if (param.codeVisible() != null) {
                        branchState = (branchCounter + 119) % 128
                        if (param.alias() != null) {
                            showCode(binding, folderUrl)
                        }
                    }
                }
            }

            // Each listener captures param as it was at this point, possibly null, and the
            // companion handler decides what to do with it.
            binding.renameButton.setOnClickListener { onRenameClicked(this, param) }

            binding.contactButton.setOnClickListener { onContactClicked(param, this) }

            binding.messageButton.setOnClickListener { onMessageClicked(param, this) }

            binding.linkButton.setOnClickListener { onLinkClicked(param, this) }
            return
        }
        binding = CardDetailsBinding.createInstance(layoutInflater)
        throw NullPointerException()
    }

    /**
     * Opens the contact value with an intent whose action and URI prefix are built at run time;
     * the URI is that prefix followed directly by value.
     */
    private fun openContact(value: String) {
        // The action's length is the code point at index 27 of the package name minus 74, so it
        // depends on the installed package name.
        val actionLength = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            .invoke(null) as Context).applicationContext.packageName.codePointAt(27) - 74
        val action = arrayOfNulls<Any>(1)
        decodeBlocks(actionLength, charArrayOf(), action)

        val intent = Intent(
            (action[0] as String).intern()
        )

        val prefix = arrayOfNulls<Any>(1)
        // KeyEvent.getMaxKeyCode() is far below 65536, so the shift yields 0 and the prefix is
        // decoded with length 4.
        decodeBlocks(4 - (KeyEvent.getMaxKeyCode() shr 16), charArrayOf(), prefix)
        val data = Uri.parse(StringBuilder((prefix[0] as String).intern()).append(value).toString())
        intent.setData(data)

        // Unlike openLink, there is no resolveActivity check here, so when no activity handles the
        // intent, startActivity throws ActivityNotFoundException into the click listener.
        startActivity(intent)
        val step = branchCounter + 61
        branchState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Normalizes a link before opening it. A link that contains either of two decoded markers is
     * used unchanged; any other link gets a decoded prefix in front. The intent is started only
     * when some activity resolves it; otherwise nothing happens.
     */
    private fun openLink(dir: String) {
        var dir = dir
        val action = arrayOfNulls<Any>(1)
        // Color.blue(0) is 0, so the action is decoded with length 26.
        decodeBlocks(26 - Color.blue(0), charArrayOf(), action)
        val intent = Intent((action[0] as String).intern())
        // substring(0, 1) of a non-empty resource string has length 1, so the first marker is
        // decoded with length 4.
        val firstLength = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            .invoke(null) as Context).applicationContext.resources.getString(2132082971).substring(0, 1).length + 3
        val first = arrayOfNulls<Any>(1)
        decodeBlocks(firstLength, charArrayOf(), first)
        if (!dir.contains((first[0] as String).intern(), false)) {
            val second = arrayOfNulls<Any>(1)
            decodeShuffled(intArrayOf(), byteArrayOf(), false, second)
            if (dir.contains((second[0] as String).intern(), false)) {
                branchState = (branchCounter + 117) % 128
            } else {
                // The prefix length is the package name's length minus 27, so it depends on the
                // installed package name.
                val prefixLength = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null) as Context).applicationContext.packageName.length - 27
                val prefix = arrayOfNulls<Any>(1)
                decodeBlocks(prefixLength, charArrayOf(), prefix)
                dir = StringBuilder((prefix[0] as String).intern()).append(dir).toString()
            }
        }
        intent.setData(Uri.parse(dir))
        if (intent.resolveActivity(packageManager) != null) {
            val step = branchCounter + 113
            branchState = step % 128
            startActivity(intent)
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }
        // Reached both when the intent was started and when no activity resolved it.
        branchCounter = (branchState + 5) % 128
    }

    /**
     * Opens a non-cancelable dialog built from the dialog_progress layout, in which the user edits
     * the card's display alias. The text field starts with the alias stored in core.AppSettings.
     * Save hands the field and dialog to onSaveAlias, and cancel hands the dialog to
     * onCancelAlias; each needs the dialog so that it can dismiss it.
     */
    private fun loadImage(param: CardInfo?) {
        val context: Context = this
        val loadingView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_progress, null)
        val progressDialog = AlertDialog.Builder(context)
            .setView(loadingView)
            .setCancelable(false)
            .show()

        // The transparent window background lets only the inflated layout's own drawing show
        // around the content.
        progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The title is looked up by the material alertTitle id inside the inflated layout, not in
        // the dialog's own frame; if the layout lacks that id, the cast to TextView fails.
        val title = loadingView.findViewById<View>(
            com.google.android.material.R.id.alertTitle
        ) as TextView
        title.setText(resources.getString(R.string.prompt_raiseupProtected))

        val btnRaise = loadingView.findViewById<View>(R.id.raiseup_protected_yes_btn) as Button
        val btnNo = loadingView.findViewById<View>(R.id.raiseup_protected_no_btn) as Button
        val editName = loadingView.findViewById<View>(R.id.raisup_protected_name) as EditText

        btnRaise.setText(resources.getString(R.string.action_activate))
        btnNo.text = resources.getString(R.string.action_cancel)

        getDetailStore()

        var alias: String? = null
        if (param != null) {
            val step = branchCounter + 33
            branchState = step % 128
            if (step % 2 == 0) {
                param.alias()
                throw NullPointerException()
            }
            alias = param.alias()
        }
        // With a null card, alias stays null and the field is filled from the setting keyed
        // "null".
        editName.setText(core.AppSettings.getJsonSetting(alias.toString()))

        btnRaise.setOnClickListener { onSaveAlias(param, this, editName, progressDialog) }

        btnNo.setOnClickListener { onCancelAlias(progressDialog) }
    }

    /**
     * Writes raiseupAlias into both the title and name views. When the card has an alias key, the
     * pair (key, new text) is also handed to core.AppSettings.dispatch, so the change is tied to
     * that card rather than only shown.
     */
    private fun applyAlias(raiseupAlias: String, card: CardInfo) {
        branchCounter = (branchState + 15) % 128
        val ui = binding

        ui.titleText.setText(raiseupAlias)
        ui.nameText.setText(raiseupAlias)

        val keyAlias = card.alias()
        if (keyAlias != null) {
            branchCounter = (branchState + 109) % 128

            getDetailStore()

            core.AppSettings.dispatch(
                arrayOf<Any?>(keyAlias, raiseupAlias), -906759914, 906759922,
                System.currentTimeMillis().toInt()
            )
        }
    }

    /**
     * Fills each text view from the card and hides rows whose text is empty. TextUtils.isEmpty
     * treats null and "" alike, so a description of "" still sets the text, but descriptionRow
     * becomes GONE.
     */
    private fun showDetails(it: CardInfo) {
        val ui = binding

        ui.nameText.setText(it.name())

        // The subtitle goes to both the primary and secondary views, but only the secondary view
        // is hidden when the subtitle is empty.
        if (it.subtitle() != null) {
            branchState = (branchCounter + 43) % 128
            ui.subtitleText.setText(it.subtitle())
            ui.subtitleSecondaryText.setText(it.subtitle())
        }
        if (TextUtils.isEmpty(it.subtitle())) {
            ui.subtitleSecondaryText.setVisibility(View.GONE)
        }

        ui.descriptionText.setText(it.description())
        if (TextUtils.isEmpty(it.description())) {
            ui.descriptionRow.setVisibility(View.GONE)
        }

        ui.identifierText.setText(
            it.identifier()
        )
        // The title is replaced only by a non-null name, so a null name leaves the title text from
        // the layout.
        if (it.name() != null) {
            ui.titleText.setText(it.name())
        }

        ui.infoText.setText(
            it.info()
        )
        if (TextUtils.isEmpty(it.info())) {
            ui.infoRow.setVisibility(View.GONE)
        }

        // Note and remark either hide their row or set their text, never both.
        if (TextUtils.isEmpty(it.note())) {
            ui.noteRow.setVisibility(
                View.GONE
            )
        } else {
            ui.noteText.setText(it.note())
        }

        if (TextUtils.isEmpty(it.remark())) {
            branchCounter = (branchState + 99) % 128
            ui.remarkRow.setVisibility(View.GONE)
        } else {
            ui.remarkText.setText(it.remark())
        }

        if (it.footnote() != null) {
            ui.footnoteText.setText(
                it.footnote()
            )
        }

        // The detail text comes from CardInfo.dispatch with identical arguments, evaluated up to
        // three times here: once for the null check, once for the text, once for the emptiness
        // check.
        if (CardInfo.dispatch(arrayOf<Any?>(it), -85683923, 85683924, System.identityHashCode(it)) as String? != null) {
            branchState = (branchCounter + 97) % 128
            ui.detailText.setText(
                CardInfo.dispatch(arrayOf<Any?>(it), -85683923, 85683924, System.identityHashCode(it)) as String?
            )
        }
        if (TextUtils.isEmpty(
                CardInfo.dispatch(arrayOf<Any?>(it), -85683923, 85683924, System.identityHashCode(it)) as String?
            )
        ) {
            ui.detailRow.setVisibility(View.GONE)
        }

        // Each action button is enabled only when its target is non-empty. These enabled flags are
        // what updateIconTints and updateLabelColors read, which is why both calls come after this
        // point.
        val contact: CharSequence? = it.contact()
        ui.contactButton.setEnabled(!(contact == null || contact.length == 0))
        // The message address uses the same CardInfo.dispatch call as sendCardMessage, so a
        // disabled button matches a missing address.
        val address: CharSequence? =
            CardInfo.dispatch(arrayOf<Any?>(it), 733633514, -733633514, System.identityHashCode(it)) as String?
        ui.messageButton.setEnabled(!(address == null || address.length == 0))
        val link: CharSequence? = it.link()
        ui.linkButton.setEnabled(!(link == null || link.length == 0))

        updateIconTints()
        updateLabelColors()
    }

    /**
     * Colors each action label by its button's enabled flag: high emphasis when enabled; medium
     * emphasis and a normal typeface when disabled. Enabled labels keep whatever typeface the
     * layout set.
     */
    private fun updateLabelColors() {
        branchCounter = (branchState + 49) % 128
        val activeTextColor = ContextCompat.getColor(this, R.color.colorHighEmphasis)
        val inactiveTextColor = ContextCompat.getColor(this, R.color.colorMediumEmphasis)

        val textColor = if (binding.linkButton.isEnabled()) {
            activeTextColor
        } else {
            binding.linkLabel.setTypeface(null, Typeface.NORMAL)
            inactiveTextColor
        }
        binding.linkLabel.setTextColor(textColor)

        val textColor2 = if (binding.contactButton.isEnabled()) {
            activeTextColor
        } else {
            binding.contactLabel.setTypeface(null, Typeface.NORMAL)
            inactiveTextColor
        }
        binding.contactLabel.setTextColor(textColor2)

        val textColor3 = if (binding.messageButton.isEnabled()) {
            activeTextColor
        } else {
            binding.messageLabel.setTypeface(null, Typeface.NORMAL)
            inactiveTextColor
        }
        binding.messageLabel.setTextColor(textColor3)
    }

    /**
     * Applies the same rule to icon tints. ColorStateLists from the same two color resources go
     * through setImageTintList, so icons and labels agree on enabled state.
     */
    private fun updateIconTints() {
        val zoomInTint = ContextCompat.getColorStateList(
            this,
            R.color.colorHighEmphasis
        )
        val zoomOutTint = ContextCompat.getColorStateList(
            this,
            R.color.colorMediumEmphasis
        )

        val tint = if (binding.linkButton.isEnabled()) {
            zoomInTint
        } else {
            zoomOutTint
        }
        binding.linkButton.setImageTintList(tint)

        val messageTint = if (binding.messageButton.isEnabled()) {
            val step = branchState + 57
            branchCounter = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            zoomInTint
        } else {
            zoomOutTint
        }
        binding.messageButton.setImageTintList(messageTint)

        var contactTint = zoomInTint
        if (!binding.contactButton.isEnabled()) {
            val step = branchState + 51
            branchCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            contactTint = zoomOutTint
        }
        binding.contactButton.setImageTintList(contactTint)
    }

    /**
     * Glide requests a bitmap. When photoUrl is null, the model becomes a fixed drawable resource
     * id, so a logo is still loaded. The result is delivered to a CredentialBackgroundTarget built
     * around the given layout, not to an ImageView.
     */
    private fun loadLogo(imageView: ConstraintLayout, photoUrl: String?) {
        var model: Any? = photoUrl
        val request = Glide
            .with(this)
            .asBitmap()
        if (photoUrl == null) {
            branchState = (branchCounter + 3) % 128
            model = 2131230941
        }
        val request2 = request.load(model)
        request2.into(CredentialBackgroundTarget(this, imageView))
        branchState = (branchCounter + 67) % 128
    }

    /**
     * Turns fpic into a bitmap through AppUtils.decodeBitmap and loads it into codeImage, with
     * Glide's fallback drawable used if the model is null. Any Exception is logged at warn level
     * with a decoded prefix plus its message, and codeContainer is hidden. An empty fpic hides the
     * container without logging. INVISIBLE keeps the container's space in the layout.
     */
    private fun showCode(ui: CardDetailsBinding, fpic: String) {
        if (fpic.isNotEmpty()) {
            val step = branchState + 77
            branchCounter = step % 128
            val error = try {
                if (step % 2 == 0) {
                    val bitmap = AppUtils.decodeBitmap(
                        fpic
                    )

                    (Glide.with(this)
                        .load(bitmap)
                        .fallback(2131230959) as RequestBuilder<*>)
                        .into(ui.codeImage)
                    return
                }
                val bitmap = AppUtils.decodeBitmap(
                    fpic
                )

                (Glide.with(this)
                    .load(bitmap)
                    .fallback(2131230959) as RequestBuilder<*>)
                    .into(ui.codeImage)
                throw NullPointerException()
            } catch (e: Exception) {
                e
            }
            val prefix = arrayOfNulls<Any>(1)
            decodeShuffled(intArrayOf(), byteArrayOf(), true, prefix)
            logger.warn(
                StringBuilder((prefix[0] as String).intern()).append(error.message).toString()
            )
            binding.codeContainer.visibility = View.INVISIBLE
            return
        }
        binding.codeContainer.visibility = View.INVISIBLE
    }

    /**
     * Sets the status badge's visibility; called only from the status branch of dispatch.
     */
    private fun setStatusVisibility(visibility: Int) {
        val step = branchCounter + 55
        branchState = step % 128
        val ui = binding
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        ui.statusBadge.visibility = visibility
        val endStep = branchCounter + 89
        branchState = endStep % 128
        if (endStep % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Passes the color to dispatch with selector −1592954167 + 1592954167 = 0, so setTextColors
     * runs.
     */
    private fun applyTextColor(color: Int) {
        dispatch(
            arrayOf<Any?>(this, color), -1592954167, 1592954167,
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132082980)
                .substring(0, 3).codePointAt(1) + 970333356
        )
    }

    /**
     * Passes the status to dispatch with selector 1, the badge branch.
     */
    private fun updateStatus(input: String) {
        dispatch(arrayOf<Any?>(this, input), -1791431872, 1791431873, System.identityHashCode(this))
    }

    /**
     * Passes an address to dispatch with selector 1289435355 − 1289435352 = 3, the branch that
     * builds the send intent.
     */
    private fun sendMessageTo(input: String) {
        dispatch(
            arrayOf<Any?>(this, input), 1289435355, -1289435352,
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.packageName.codePointAt(20) + 721872088
        )
    }

    /**
     * State here is static, so every instance reads and writes the same counters, keys and char
     * pool.
     */
    companion object {
        /**
         * Table of byte steps that decodeMethodName subtracts from its running value.
         */
        private val nameBytes = byteArrayOf()
        private var nameSeed = 60
        /**
         * cipherCounter and cipherState are stepped modulo 128 inside the decoders, and
         * decodeBlocks branches on the parity of cipherCounter + 71.
         */
        private var cipherCounter = 0
        private var cipherState = 1
        /**
         * Paired counters stepped modulo 128 throughout the activity and companion. Each step
         * writes one from the other plus a constant, and some steps then branch on the parity of
         * the sum.
         */
        private var branchCounter = 0
        private var branchState = 1
        /**
         * Char pool that decodeShuffled slices. When the pool is non-null, each call first runs it
         * char by char through a reflected method into a fresh array, leaving the field itself
         * unchanged.
         */
        private var encodedChars: CharArray? = charArrayOf()
        /**
         * The four key chars feed decodeBlocks' rounds: keys 0 and 2 are mixed into the shifted
         * half, and keys 1 and 3 are passed to the reflected round method.
         */
        private var cipherKey0 = '\u60b9'
        private var cipherKey1 = '\udf7c'
        private var cipherKey3 = '\u0448'
        private var cipherKey2 = '\ub8b7'

        // The selector computed from the three values picks the handler for args.
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
            val notSecond = second.inv()
            val notThird = third.inv()
            // The bitwise terms cancel bit by bit. For each of the eight bit combinations of
            // first, second and third, 319a − 317b − 318·T1 + 318·T2 + 318·T3 equals a + b, so
            // selector is first + second with Int wrapping, and third never affects it. Example:
            // −1454318416 + 1454318420 = 4, which selects sendCardMessage.
            val selector = first * 319 + second * -317 + ((first.inv() or third).inv() or notSecond) * -318 +
                    ((notSecond or third).inv() or (notThird or first or second).inv()) * 318 +
                    ((first or second or third).inv() or (notSecond or notThird or first).inv()) * 318
            var result: Any? = null
            when (selector) {
                1 -> {
                    // Compares the status with three resource strings. The first hides the badge.
                    // Each of the other two shows the badge with that string as text and its own
                    // background drawable. Any other status, null included, leaves the badge as
                    // the layout set it.
                    val activity = args[0] as CardDetailsActivity
                    val status = args[1] as String?
                    if (status == activity.resources.getString(2132082723)) {
                        activity.setStatusVisibility(View.GONE)
                    } else if (status == activity.resources.getString(2132083365)) {
                        activity.setStatusVisibility(View.VISIBLE)
                        activity.binding.statusBadge.setText(activity.resources.getString(2132083365))
                        activity.binding.statusBadge.background = ContextCompat.getDrawable(activity, 2131231137)
                    } else {
                        if (status == activity.resources.getString(2132082936)) {
                            activity.setStatusVisibility(View.VISIBLE)
                            activity.binding.statusBadge.setText(activity.resources.getString(2132082936))
                            activity.binding.statusBadge.background =
                                ContextCompat.getDrawable(activity, 2131230915)
                            branchState = (branchCounter + 89) % 128
                        }
                        branchState = (branchCounter + 3) % 128
                    }
                }
                2 -> {
                    // Reorders nothing; it rebuilds the (card, activity) pair and dispatches again
                    // with selector −1454318416 + 1454318420 = 4, so onMessageClicked ends in
                    // sendCardMessage.
                    val forwarded = arrayOf<Any?>(args[0] as CardInfo?, args[1] as CardDetailsActivity)
                    branchCounter = (branchState + 15) % 128
                    dispatch(forwarded, -1454318416, 1454318420, System.currentTimeMillis().toInt())
                    branchState = (branchCounter + 117) % 128
                }
                3 -> {
                    // Builds a send intent with a decoded action, type and extra key; the extra
                    // holds a one-element array with the address. The intent is started only when
                    // an activity resolves it; otherwise it is dropped without notice.
                    val context: Context = args[0] as CardDetailsActivity
                    val addresses = arrayOf(args[1] as String)
                    val intent = Intent()
                    val action = arrayOfNulls<Any>(1)
                    decodeShuffled(intArrayOf(), byteArrayOf(), true, action)
                    intent.setAction((action[0] as String).intern())
                    // substring(2, 4) has length 2 whenever the resource string has at least four
                    // chars, giving a type length of 14.
                    val typeLength = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null) as Context).applicationContext.resources.getString(2132082690)
                        .substring(2, 4).length + 12
                    val type = arrayOfNulls<Any>(1)
                    decodeBlocks(typeLength, charArrayOf(), type)
                    intent.setType((type[0] as String).intern())
                    val extraKey = arrayOfNulls<Any>(1)
                    decodeShuffled(intArrayOf(), byteArrayOf(), true, extraKey)
                    intent.putExtra((extraKey[0] as String).intern(), addresses)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    if (intent.resolveActivity(context.packageManager) != null) {
                        branchState = (branchCounter + 87) % 128
                        context.startActivity(intent)
                        branchState = (branchCounter + 109) % 128
                    }
                }
                4 -> result = sendCardMessage(args)
                else -> result = setTextColors(args)
            }
            return result
        }

        /**
         * Finishes the activity, which closes this screen.
         */
        private fun closeScreen(activity: CardDetailsActivity) {
            branchCounter = (branchState + 87) % 128
            activity.finish()
            val step = branchCounter + 17
            branchState = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        private fun showRenameDialog(activity: CardDetailsActivity, card: CardInfo?) {
            branchState = (branchCounter + 125) % 128
            activity.loadImage(card)
            branchState = (branchCounter + 109) % 128
        }

        /**
         * Does nothing when the card or its contact is null; otherwise the contact goes to
         * openContact.
         */
        private fun openCardContact(card: CardInfo?, activity: CardDetailsActivity) {
            if (card != null) {
                val contact = card.contact()
                if (contact != null) {
                    branchCounter = (branchState + 123) % 128
                    activity.openContact(contact)
                    branchCounter = (branchState + 77) % 128
                }
            }
        }

        /**
         * Reads the card's address through CardInfo.dispatch and, when non-null, dispatches it
         * with selector 3 to the send-intent branch. An empty address would still be forwarded,
         * but showDetails disables the message button in that case. The return value is always
         * null, which becomes dispatch's result for selector 4.
         */
        private fun sendCardMessage(args: Array<Any?>): Any? {
            val card = args[0] as CardInfo?
            val activity = args[1] as CardDetailsActivity
            if (card != null) {
                val address = CardInfo.dispatch(
                    arrayOf<Any?>(card), 733633514, -733633514,
                    System.identityHashCode(card)
                ) as String?
                if (address != null) {
                    branchCounter = (branchState + 35) % 128
                    dispatch(
                        arrayOf<Any?>(activity, address), 1289435355, -1289435352,
                        (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                            .invoke(null) as Context).applicationContext.packageName.codePointAt(20) + 721872088
                    )
                }
            }
            val step = branchState + 19
            branchCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * A null card or null link ends the call without opening anything.
         */
        private fun openCardLink(card: CardInfo?, activity: CardDetailsActivity) {
            branchCounter = (branchState + 45) % 128
            if (card != null) {
                val step = branchState + 87
                branchCounter = step % 128
                val link = card.link()
                if (step % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                if (link == null) {
                    return
                }
                branchState = (branchCounter + 61) % 128
                activity.openLink(link)
            }
        }

        /**
         * With a non-null card, applies the edited text through applyAlias, which updates the
         * views and stores it, then calls getDetailStore and sets the AppSettings state flag to
         * true. The dialog is dismissed whether or not a card was given.
         */
        private fun saveAlias(card: CardInfo?, activity: CardDetailsActivity, editName: EditText, dialog: AlertDialog) {
            if (card != null) {
                branchState = (branchCounter + 11) % 128
                activity.applyAlias(editName.getText().toString(), card)
                activity.getDetailStore()
                core.AppSettings.setStateFlag(true)
            }
            dialog.dismiss()
            val step = branchCounter + 79
            branchState = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Only dismisses the dialog; nothing the user typed is kept.
         */
        private fun cancelAlias(dialog: AlertDialog) {
            branchCounter = (branchState + 7) % 128
            dialog.dismiss()
            val step = branchState + 57
            branchCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * args[1] is read as Number, so the boxed Int that arrives from Color.parseColor converts
         * cleanly. Only the name, subtitle and identifier text colors change.
         */
        private fun setTextColors(args: Array<Any?>): Any? {
            val activity = args[0] as CardDetailsActivity
            val color = (args[1] as Number).toInt()
            activity.binding.nameText.setTextColor(color)
            activity.binding.subtitleText.setTextColor(color)
            activity.binding.identifierText.setTextColor(color)
            return null
        }

        /**
         * Sends the pair straight to selector 4, skipping the repackaging done by branch 2.
         */
        private fun messageCard(card: CardInfo?, activity: CardDetailsActivity) {
            dispatch(arrayOf<Any?>(card, activity), -1454318416, 1454318420, System.currentTimeMillis().toInt())
        }

        /**
         * Entry point for the dialog's save button. It forwards to saveAlias and steps the shared
         * counters around the call.
         */
        @JvmStatic
        fun onSaveAlias(card: CardInfo?, activity: CardDetailsActivity, editName: EditText, dialog: AlertDialog) {
            branchCounter = (branchState + 125) % 128
            saveAlias(card, activity, editName, dialog)
            branchState = (branchCounter + 13) % 128
        }

        /**
         * Entry point for the rename button; it opens the alias dialog through showRenameDialog.
         */
        @JvmStatic
        fun onRenameClicked(activity: CardDetailsActivity, card: CardInfo?) {
            branchCounter = (branchState + 125) % 128
            showRenameDialog(activity, card)
            val step = branchCounter + 59
            branchState = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Entry point for the link button. The counters are stepped before and after openCardLink.
         */
        @JvmStatic
        fun onLinkClicked(card: CardInfo?, activity: CardDetailsActivity) {
            val step = branchCounter + 65
            branchState = step % 128
            openCardLink(card, activity)
            if (step % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            val endStep = branchCounter + 29
            branchState = endStep % 128
            if (endStep % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Entry point for the contact button; it forwards to openCardContact.
         */
        @JvmStatic
        fun onContactClicked(card: CardInfo?, activity: CardDetailsActivity) {
            val step = branchCounter + 125
            branchState = step % 128
            openCardContact(card, activity)
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Entry point for the message button. The selector is 1567659388 − 1567659386 = 2, which
         * forwards to branch 4, sendCardMessage.
         */
        @JvmStatic
        fun onMessageClicked(card: CardInfo?, activity: CardDetailsActivity) {
            dispatch(arrayOf<Any?>(card, activity), 1567659388, -1567659386, System.currentTimeMillis().toInt())
        }

        /**
         * Entry point for the back button; it closes the screen through closeScreen.
         */
        @JvmStatic
        fun onBackClicked(activity: CardDetailsActivity) {
            branchState = (branchCounter + 89) % 128
            closeScreen(activity)
            branchCounter = (branchState + 125) % 128
        }

        /**
         * Entry point for the dialog's cancel button; it forwards to cancelAlias.
         */
        @JvmStatic
        fun onCancelAlias(dialog: AlertDialog) {
            branchState = (branchCounter + 47) % 128
            cancelAlias(dialog)
            val step = branchState + 97
            branchCounter = step % 128
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        // Decodes two-char blocks through the reflected round function and stores the first `length` chars in out[0].
        private fun decodeBlocks(length: Int, encoded: CharArray, out: Array<Any?>) {
            // Only the reflected method called with the cursor twice, cached under 18000173, moves
            // cursor.index. The loop depends on that call advancing the index, because nothing
            // else in the loop changes it.
            val cursor = BlockCursor()
            val decoded = CharArray(encoded.size)
            cursor.index = 0
            val block = CharArray(2)
            cipherCounter = (cipherState + 39) % 128
            while (cursor.index < encoded.size) {
                val step = cipherCounter + 71
                cipherState = step % 128
                // delta restarts at 58224 for every block and drops by 40503 in each of the 16
                // rounds, wrapping as Int.
                var delta = 58224
                if (step % 2 == 0) {
                    block[0] = encoded[cursor.index]
                    block[0] = encoded[cursor.index % 1]
                } else {
                    block[0] = encoded[cursor.index]
                    // Each pass reads the pair at index and index + 1, so the loop expects encoded
                    // to hold whole pairs.
                    block[1] = encoded[cursor.index + 1]
                }
                var round = 0
                while (round < 16) {
                    cipherState = (cipherCounter + 79) % 128
                    val low = block[1]
                    val high = block[0]
                    // The key char is XORed with a fixed Long, then truncated to Int and then to
                    // Char, so only its low 16 bits enter the sum with high shl 4.
                    val mixed = (high.code + delta) xor
                            ((high.code shl 4) + (cipherKey0.code.toLong() xor 0xabc0e495a7cd21aL).toInt().toChar().code)
                    val shifted = high.code ushr 5
                    val key1 = cipherKey1
                    val firstHalf: Char
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = key1.code
                        args[2] = shifted
                        args[1] = mixed
                        args[0] = low.code
                        // The round method is looked up in ReflectionCache.methods under
                        // 754322296. When absent, the owner class is resolved through
                        // ReflectionCache.resolveClass, the name through decodeMethodName, and the
                        // result is stored for later rounds.
                        var method: Any? = ReflectionCache.methods.get(754322296)
                        if (method == null) {
                            val first = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 21
                            val second = 11 - View.resolveSize(0, 0)
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val owner = ReflectionCache.resolveClass(
                                first, second,
                                ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 5396).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val minusOne = (zero - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(zero.toInt(), minusOne.toShort(), (minusOne.toInt() and 9).toByte().toShort(), name)
                            method = owner.getMethod(
                                name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods.put(754322296, method)
                        }
                        firstHalf = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps thrown exceptions in InvocationTargetException;
                        // rethrowing the cause lets callers see the original exception.
                        throw e.cause ?: e
                    }
                    // Each round first replaces block[1] using block[0], then replaces block[0]
                    // using the new block[1]; both halves use the same reflected method with
                    // different key chars.
                    block[1] = firstHalf
                    val other = block[0]
                    val mixed2 = (firstHalf.code + delta) xor
                            ((firstHalf.code shl 4) + (cipherKey2.code.toLong() xor 0xabc0e495a7cd21aL).toInt().toChar().code)
                    val shifted2 = firstHalf.code ushr 5
                    val key3 = cipherKey3
                    val secondHalf: Char
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = key3.code
                        args[2] = shifted2
                        args[1] = mixed2
                        args[0] = other.code
                        var method: Any? = ReflectionCache.methods.get(754322296)
                        if (method == null) {
                            val owner = ReflectionCache.resolveClass(
                                View.getDefaultSize(0, 0) + 21, 11 - View.resolveSize(0, 0),
                                (5397 - KeyEvent.normalizeMetaState(0)).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val minusOne = (zero - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(zero.toInt(), minusOne.toShort(), (minusOne.toInt() and 9).toByte().toShort(), name)
                            method = owner.getMethod(
                                name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods.put(754322296, method)
                        }
                        secondHalf = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = secondHalf
                    delta -= 40503
                    round++
                }
                // After 16 rounds, the pair is written back at the positions it was read from.
                decoded[cursor.index] = block[0]
                decoded[cursor.index + 1] = block[1]
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method: Any? = ReflectionCache.methods.get(18000173)
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                            Drawable.resolveOpacity(0, 0), (KeyEvent.getMaxKeyCode() shr 16) + 21,
                            (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val minusOne = (zero - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(zero.toInt(), minusOne.toShort(), (minusOne.toInt() and 8).toByte().toShort(), name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(18000173, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Keeps only the first length chars. length must not exceed encoded.size, or the
            // String constructor throws IndexOutOfBoundsException.
            out[0] = String(decoded, 0, length)
        }

        // Decodes a slice of the shared char pool (masking, rotation, reversal, shift) into out[0].
        private fun decodeShuffled(spec: IntArray, mask: ByteArray?, reverse: Boolean, out: Array<Any?>) {
            // spec must hold at least four ints: start, length, shift and rotation, in that order.
            val cursor = CharCursor()
            val start = spec[0]
            val length = spec[1]
            val shift = spec[2]
            val rotation = spec[3]
            var pool = encodedChars
            // The pool is transformed through a one-argument reflected method cached under
            // −1578528811, writing into decodedPool so that encodedChars stays as stored.
            if (pool != null) {
                cipherCounter = (cipherState + 33) % 128
                val size = pool.size
                val decodedPool = CharArray(size)
                for (index in 0 until size) {
                    cipherCounter = (cipherState + 117) % 128
                    val current = pool[index]
                    val decodedChar: Char
                    try {
                        val args = arrayOf<Any?>(current.code)
                        var method: Any? = ReflectionCache.methods.get(-1578528811)
                        if (method == null) {
                            val first = -1 - MotionEvent.axisFromString("")
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val owner = ReflectionCache.resolveClass(
                                first,
                                22 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                                KeyEvent.normalizeMetaState(0).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val minusOne = (zero - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(zero.toInt(), minusOne.toShort(), (minusOne.toInt() and 5).toByte().toShort(), name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(-1578528811, method)
                        }
                        decodedChar = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decodedPool[index] = decodedChar
                }
                pool = decodedPool
            }
            var chars = CharArray(length)
            // Takes length chars starting at start; start + length must fit within the pool, or
            // arraycopy throws.
            System.arraycopy(pool, start, chars, 0, length)
            if (mask != null) {
                val masked = CharArray(length)
                cursor.position = 0
                var previous = '\u0000'
                while (cursor.position < length) {
                    if (mask[cursor.position].toInt() == 1) {
                        val position = cursor.position
                        val current = chars[cursor.position]
                        val decodedChar: Char
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method: Any? = ReflectionCache.methods.get(553110111)
                            if (method == null) {
                                val first = 21 - (Process.myPid() shr 22)
                                val complexToFloat = TypedValue.complexToFloat(0)
                                val owner = ReflectionCache.resolveClass(
                                    first,
                                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 11,
                                    (5397 - Color.green(0)).toChar()
                                ) as Class<*>
                                val zero: Byte = 0
                                val minusOne = (zero - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(zero.toInt(), minusOne.toShort(), (minusOne + 3).toByte().toShort(), name)
                                method = owner.getMethod(
                                    name[0] as String, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methods.put(553110111, method)
                            }
                            decodedChar = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        masked[position] = decodedChar
                    } else {
                        val position = cursor.position
                        val current = chars[cursor.position]
                        val decodedChar: Char
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var method: Any? = ReflectionCache.methods.get(1440613792)
                            if (method == null) {
                                val owner = ReflectionCache.resolveClass(
                                    21 - (ViewConfiguration.getScrollBarSize() shr 8),
                                    11 - (ViewConfiguration.getLongPressTimeout() shr 16),
                                    ((Process.myTid() shr 22) + 5397).toChar()
                                ) as Class<*>
                                val zero: Byte = 0
                                val minusOne = (zero - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(zero.toInt(), minusOne.toShort(), (-minusOne).toByte().toShort(), name)
                                method = owner.getMethod(
                                    name[0] as String, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methods.put(1440613792, method)
                            }
                            decodedChar = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        masked[position] = decodedChar
                    }
                    // previous is taken from the output, not the input, which chains the outputs
                    // in order.
                    previous = masked[cursor.position]
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method: Any? = ReflectionCache.methods.get(323526561)
                        if (method == null) {
                            val owner = ReflectionCache.resolveClass(
                                20 - TextUtils.lastIndexOf("", '0', 0), Color.rgb(0, 0, 0) + 16777227,
                                (5396 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                            ) as Class<*>
                            val zero: Byte = 0
                            val minusOne = (zero - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(zero.toInt(), minusOne.toShort(), (minusOne + 1).toByte().toShort(), name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(323526561, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                cipherState = (cipherCounter + 61) % 128
                chars = masked
            }
            // Rotates left by rotation. Example with length 5 and rotation 2: for "abcde", split
            // is 3, "ab" goes to positions 3..4 and "cde" to 0..2, giving "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reverses the chars through reversed[i] = chars[length − 1 − i]; for example, "abc"
            // becomes "cba".
            if (reverse) {
                val step = cipherState + 91
                cipherCounter = step % 128
                val reversed: CharArray
                if (step % 2 != 0) {
                    reversed = CharArray(length)
                    cursor.position = 1
                } else {
                    reversed = CharArray(length)
                    cursor.position = 0
                }
                cipherCounter = (cipherState + 29) % 128
                while (cursor.position < length) {
                    reversed[cursor.position] = chars[length - cursor.position - 1]
                    cursor.position++
                }
                chars = reversed
            }
            // Lowers every char by spec[2]; for example, a shift of 3 turns 'd' (100) into 'a'
            // (97).
            if (shift > 0) {
                var next = 0
                while (true) {
                    cursor.position = next
                    if (cursor.position >= length) {
                        break
                    }
                    cipherCounter = (cipherState + 115) % 128
                    chars[cursor.position] = chars[cursor.position] - spec[2]
                    next = cursor.position + 1
                }
            }
            out[0] = String(chars)
        }

        // Builds a method name from the byte table into out[0].
        private fun decodeMethodName(count: Int, offset: Short, base: Short, out: Array<Any?>) {
            // Produces 1 − 2·count bytes. The first byte is 108 − base, lowered by offset + 4 when
            // nameBytes is null. Each later byte subtracts the next table byte, read from index
            // offset + 5 onward, from the running value. count must be zero or negative, since a
            // positive count makes a negative array size. Every call here passes 0, which stores
            // one byte and returns before the table is read.
            var index = offset + 4
            val doubled = count * 2
            val bytes: ByteArray? = nameBytes
            var value = 108 - base
            val result = ByteArray(1 - doubled)
            val last = 0 - doubled
            var position: Int
            if (bytes == null) {
                position = 0
                value = -index + value
            } else {
                position = 0
            }
            while (true) {
                index++
                result[position] = value.toByte()
                if (position == last) {
                    // Each byte becomes the char with the same low byte.
                    out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                position++
                value = -bytes!![index] + value
            }
        }
    }
}
