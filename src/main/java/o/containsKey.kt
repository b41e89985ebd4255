/*
 * Runs a fragment that lists mobile IDs. onViewCreated binds the layout, sets click handlers,
 * fills three RecyclerViews, registers a broadcast receiver and adds a scroll listener to the main
 * list, and onDestroyView removes that receiver. The scroll listener hands a position to
 * _isDecoratedIdentitySupported, which reads the entry at that position from a fresh list fetch,
 * asks for its OrigoLorvoTor.Target and switches the key type, view model and view visibility for
 * SEOS_SDK, GOOGLE_WALLET or OIP. Companion counters are stepped modulo 128 and their parity picks
 * branches. decodeString and decodeMethodName rebuild text from stored tables, resolving helper
 * methods by reflection and caching them by int key.
 */
package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Build
import android.os.Bundle
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.recyclerview.widget.RecyclerView
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.MobileIdsAdapter
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.MobileIdsViewModel
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.NearByReadersAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.selbevia.origo.api.OrigoLorvoTor
import com.selbevia.origo.ip.OrigoLocationHandle
import com.selbevia.origo.ip.OrigoLocationListener
import com.selbevia.origo.wallet.listener.OrigoWalletCardStatusListener
import kotlin.jvm.internal.Lambda
import org.slf4j.Logger
import java.lang.reflect.Method

// Mobile IDs screen: once the view is created it wires up click handlers, the three recycler
// lists, a broadcast receiver and a scroll listener that switches the active key type.
class containsKey : tintEndIconOnError(), unsubscribe.registerServiceInfoCallback,
    NearByReadersAdapter.createTranslationAppearAnimator, setVerticalOffsetEnabled.setMaxEms,
    OrigoLocationListener, OrigoWalletCardStatusListener {

    /**
     * Assigned from lookAheadTest() only when accessgetCANCELLEDp.getEndY() returns true in
     * onViewCreated; otherwise it stays null.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<Component1>? = null
    /**
     * View binding made from the root view at the start of onViewCreated; later view lookups go
     * through it with safe calls, so a null binding skips those steps, except where !! is used.
     */
    private var binding: XChaCha20Poly1305KeyFormat1? = null
    /**
     * Snackbar built in onViewCreated against the activity's android.R.id.content view; the
     * duration 0 passed there is Snackbar.LENGTH_LONG.
     */
    private var getEndY: Snackbar? = null
    /**
     * Created from requireContext() in onViewCreated, so it is null until the view exists and is
     * replaced on each new view.
     */
    private var OptionalProviderExternalSyntheticLambda0: accessgetCANCELLEDp? = null
    /**
     * Refresh view taken from the binding, with this fragment as its refresh listener; lateinit,
     * so reading it before onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var addJsonArrayClaim: unsubscribe
    /**
     * Read at the top of onViewCreated before any assignment in this class, so it has to be set
     * before the view is created or that read throws UninitializedPropertyAccessException.
     */
    private lateinit var setViewTopMarginAndGravity: MobileAccessTabsActivity
    private var updateHead: OrigoLocationHandle? = null
    /**
     * Adapter for the main ID list, built from a list fetch plus the activity's
     * getSupportButtonTintMode() value.
     */
    private lateinit var scheduleImpl: MobileIdsAdapter
    /**
     * Adapter for the second list, built with this fragment as its callback, matching the
     * NearByReadersAdapter.createTranslationAppearAnimator interface the class implements.
     */
    private lateinit var OptionalProviderExternalSyntheticLambda2: NearByReadersAdapter
    /**
     * Adapter for the third list; it is created inside the binding block, so with a null binding
     * it stays uninitialized.
     */
    private lateinit var registerServiceInfoCallback: setVerticalOffsetEnabled
    private var ConfigurationSynchronizationUtils: Int = 0
    private val lookAheadTest: Lazy<*>
    /**
     * Registered with the activity in onViewCreated and removed in onDestroyView; the two calls
     * have to stay paired, since Context.unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    private val OptionalProviderExternalSyntheticLambda1: BroadcastReceiver

    /**
     * Counters shared by every instance; onViewCreated adds a constant to one and stores the sum
     * modulo 128 in the other, and the parity of the sum picks a branch.
     */
    companion object {
        private var decodeCounter: Int = 0
        private var decodeCounterNext: Int = 0
        private var Swipe1: Int = 0
        /**
         * Starts at 1, which fixes the parity of the first steps taken in onViewCreated.
         */
        private var isLayoutRequested: Int = 1
        private var printStackTrace: IntArray? = null
    }

    /**
     * Setup order matters: the binding comes first because every view reference below is read from
     * it, and the adapters are built before they are handed to the lists.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding = XChaCha20Poly1305KeyFormat1.registerServiceInfoCallback(view)
        // Passes the tabs activity and 0.0f to a static routine; the last int comes from the first
        // three characters of an app string resource, read through
        // ActivityThread.currentApplication() by reflection.
        MobileAccessTabsActivity.setIconSize(
            arrayOf<Any?>(setViewTopMarginAndGravity, 0.0f), -1896766186, 1896766186,
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources
                .getString(2132082980).substring(0, 3).codePointAt(1) - 1786290945
        )
        // The result is dropped here; the same getter is called again when the main adapter is
        // built.
        setViewTopMarginAndGravity.getSupportButtonTintMode()
        // The bottom sheet and its click handler are set up only when
        // accessgetCANCELLEDp.getEndY() returns true.
        if (accessgetCANCELLEDp.getEndY()) {
            // With isLayoutRequested at its initial 1, step is 18, Swipe1 becomes 18 and, 18 being
            // even, the throwing branch is skipped.
            val step = isLayoutRequested + 17
            Swipe1 = step % 128
            if (step % 2 != 0) {
                bottomSheetBehavior = lookAheadTest()
                throw NullPointerException()
            }
            bottomSheetBehavior = lookAheadTest()
            // The handler wraps this fragment; a missing view only skips the listener.
            binding?.OptionalProviderExternalSyntheticLambda1?.setOnClickListener(getKeyInfoCount(this))
        }
        val context = requireContext()
        OptionalProviderExternalSyntheticLambda0 = accessgetCANCELLEDp(context)
        // The !! turns a missing binding or refresh view into a NullPointerException here, before
        // any listener is attached to it.
        addJsonArrayClaim = binding?.lookAheadTest!!
        addJsonArrayClaim.setOnRefreshListener(this)
        // Colors for the refresh indicator, given as a resource ID.
        addJsonArrayClaim.setColorSchemeResources(2131099681)
        // Built now and kept in getEndY; nothing here shows it.
        getEndY = Snackbar.make(requireActivity().findViewById(android.R.id.content), 2132083232, 0)
        binding?.let {
            // Counter steps in these blocks only move the counters; the listener is set whatever
            // the sum is.
            val step = isLayoutRequested + 79
            Swipe1 = step % 128
            it.setViewTopMarginAndGravity?.setOnClickListener(getDropDownAnchor(this))
        }
        // Unlike the handlers above, this one also captures the root view.
        binding?.OptionalProviderExternalSyntheticLambda2?.setOnClickListener(addConnectingShadowIfNecessary(this, view))
        binding?.scheduleImpl?.let {
            it.setOnClickListener(dispatchNestedPrePerformAccessibilityAction(this, view))
            val step = isLayoutRequested + 21
            Swipe1 = step % 128
        }
        // First of several list fetches through beginObjectHeader.setIconSize; the cast to
        // List<LimitedConcurrencyExecutor> is unchecked, so wrong element types fail only when the
        // adapter reads them.
        val adapter = beginObjectHeader.setIconSize(arrayOf<Any?>(), 101816381, -101816380, System.currentTimeMillis().toInt()) as List<LimitedConcurrencyExecutor>
        if (!this::setViewTopMarginAndGravity.isInitialized) {
            val step = Swipe1 + 7
            isLayoutRequested = step % 128
        }
        // The main adapter gets the fragment, the fetched list and the activity's
        // getSupportButtonTintMode() value.
        scheduleImpl = MobileIdsAdapter(this, adapter, setViewTopMarginAndGravity.getSupportButtonTintMode())
        OptionalProviderExternalSyntheticLambda2 = NearByReadersAdapter(this)
        binding?.let {
            // The first two lists get layout managers from the same call and arguments; the third,
            // at printStackTrace, uses different int arguments.
            it.registerServiceInfoCallback.setLayoutManager(setIconSize(arrayOf<Any?>(this), 448759172, -448759170, System.identityHashCode(this)) as RecyclerView.LayoutManager?)
            it.registerServiceInfoCallback.setItemAnimator(setTransform())
            it.registerServiceInfoCallback.setAdapter(scheduleImpl)
            it.ConfigurationSynchronizationUtils.setLayoutManager(setIconSize(arrayOf<Any?>(this), 448759172, -448759170, System.identityHashCode(this)) as RecyclerView.LayoutManager?)
            it.ConfigurationSynchronizationUtils.setAdapter(OptionalProviderExternalSyntheticLambda2)
            // Created inside the binding block, so it exists only when the binding is non-null.
            registerServiceInfoCallback = setVerticalOffsetEnabled(requireContext(), this)
            it.printStackTrace.setLayoutManager(setIconSize(arrayOf<Any?>(this), -1932899790, 1932899804, System.identityHashCode(this)) as RecyclerView.LayoutManager?)
            it.printStackTrace.setItemAnimator(setTransform())
            it.printStackTrace.setAdapter(registerServiceInfoCallback)
            // Attached only to the main list, which is also the one given the scroll listener at
            // the end of onViewCreated.
            hasLabelFormatter().attachToRecyclerView(it.registerServiceInfoCallback)
        }
        // Fetched again instead of reusing the earlier result, so the check sees the list as it is
        // now.
        val list = beginObjectHeader.setIconSize(arrayOf<Any?>(), 101816381, -101816380, System.currentTimeMillis().toInt()) as List<*>
        // On an empty list, getEndY(this) and addJsonArrayClaim() run, then
        // addConcreteTypeArrayInternal.Ed25519KeyFormat for the activity picks between showing
        // isDecoratedIdentitySupported and calling setMaxEms(true).
        if (list.isEmpty()) {
            // With isLayoutRequested still 1, step is 116, even, so the throwing branch is skipped
            // and the calls below run once.
            val step = isLayoutRequested + 115
            Swipe1 = step % 128
            if (step % 2 != 0) {
                getEndY(this)
                addJsonArrayClaim()
                addConcreteTypeArrayInternal.Ed25519KeyFormat(requireActivity())
                throw NullPointerException()
            }
            getEndY(this)
            addJsonArrayClaim()
            if (addConcreteTypeArrayInternal.Ed25519KeyFormat(requireActivity())) {
                // The let yields the view, so setVisibility runs after the counter update and is
                // skipped when the binding is null.
                binding?.let {
                    val next = isLayoutRequested + 17
                    Swipe1 = next % 128
                    it.isDecoratedIdentitySupported
                }?.setVisibility(View.VISIBLE)
            } else {
                setMaxEms(true)
            }
        }
        // API 33 added export flags for registerReceiver; 4 is Context.RECEIVER_NOT_EXPORTED, so
        // the receiver takes broadcasts only from the app itself and the system.
        if (Build.VERSION.SDK_INT >= 33) {
            val step = Swipe1 + 105
            isLayoutRequested = step % 128
            if (step % 2 == 0) {
                getActivity()
                throw NullPointerException()
            }
            getActivity()?.let {
                // The intent action is decoded at runtime
                val action = arrayOfNulls<Any>(1)
                // decodeText writes the action into action[0]; the cast and intern() expect that
                // slot to hold a String afterwards.
                decodeText(
                    charArrayOf(), ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 14,
                    (KeyEvent.normalizeMetaState(0) + 5).toByte(), action
                )
                // The receiver is tied to the activity, not the fragment, so its lifetime depends
                // on the matching unregister in onDestroyView.
                it.registerReceiver(OptionalProviderExternalSyntheticLambda1, IntentFilter((action[0] as String).intern()), 4)
            }
        } else {
            // Before API 33 the flag-less overload is used; the action is decoded the same way
            // with other inputs.
            getActivity()?.let {
                val action = arrayOfNulls<Any>(1)
                decodeText(
                    charArrayOf(), android.os.Process.getElapsedCpuTime().compareTo(0L) + 14,
                    (android.os.SystemClock.uptimeMillis().compareTo(0L) + 4).toByte(), action
                )
                it.registerReceiver(OptionalProviderExternalSyntheticLambda1, IntentFilter((action[0] as String).intern()))
            }
        }
        // Single-slot arrays, because the static routines take their inputs as an Object array.
        val viewModelArgs = arrayOfNulls<Any>(1)
        val readerArgs = arrayOfNulls<Any>(1)
        readerArgs[0] = OptionalProviderExternalSyntheticLambda2()
        // The view-model routine gets the reader value and its identity hash; its result, cast to
        // ConcurrentLinkedListKt?, is the input to the next call.
        viewModelArgs[0] = MobileIdsViewModel.createTranslationAppearAnimator(readerArgs, 2061535044, -2061535041, System.identityHashCode(readerArgs[0])) as ConcurrentLinkedListKt?
        ConcurrentLinkedListKt.createTranslationAppearAnimator(viewModelArgs, 166383993, -166383990, System.identityHashCode(viewModelArgs[0]))
        // The listener pairs a new hasLabelFormatter() with _isDecoratedIdentitySupported(this),
        // whose invoke takes a position as a Number.
        binding?.registerServiceInfoCallback?.addOnScrollListener(oids(hasLabelFormatter(), _isDecoratedIdentitySupported(this)))
        binding?.getEndY?.setOnClickListener(HpkeKdfHpkeKdfVerifier(this))
    }

    /**
     * Counterpart of the registration in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters against the activity, matching the activity-level registration; if
        // getActivity() is null the call is skipped.
        getActivity()?.unregisterReceiver(OptionalProviderExternalSyntheticLambda1)
    }

    // Called with the position the ID list settled on; switches the active key type to match it.
    private class _isDecoratedIdentitySupported(
        private val setMaxEms: containsKey
    ) : Lambda<Any?>(1), RemovalCause2 {

        /**
         * createTranslationAppearAnimator runs before the parity check, so the key-type switch has
         * already happened when the odd case throws. From the initial Ed25519KeyFormat of 1, step
         * is 44, registerServiceInfoCallback becomes 44, odd is 0, and Ed25519KeyFormat becomes
         * (44 + 35) % 128 = 79 before Unit is returned.
         */
        override fun invoke(p1: Any?): Any? {
            val step = Ed25519KeyFormat + 43
            registerServiceInfoCallback = step % 128
            val odd = step % 2
            // A null or non-number argument fails this cast before any state changes.
            createTranslationAppearAnimator((p1 as Number).toInt())
            if (odd != 0) {
                throw ArithmeticException("/ by zero")
            }
            val next = registerServiceInfoCallback + 35
            Ed25519KeyFormat = next % 128
            return Unit
        }

        /**
         * Switches state to match the list entry at position; with a non-empty list, the entry's
         * target picks a SEOS, Google Wallet or OIP setup, and the scroll-change call at the end
         * runs for any target.
         */
        private fun createTranslationAppearAnimator(position: Int) {
            // Reports the position to a static routine with the fragment first, even when the list
            // then turns out to be empty.
            containsKey.setIconSize(arrayOf<Any?>(setMaxEms, position), -192734448, 192734451, position)
            val adapter = beginObjectHeader.setIconSize(arrayOf<Any?>(), 101816381, -101816380, System.currentTimeMillis().toInt()) as List<*>
            // An empty list skips every step below, including the scroll-change call.
            if (adapter.isNotEmpty()) {
                // Each branch fetches the list again and reads the entry's OrigoLorvoTor.Target; a
                // target matching none of the three leaves views and key type unchanged.
                val seosArgs = arrayOfNulls<Any>(1)
                // position indexes the fresh list; a position outside it throws
                // IndexOutOfBoundsException.
                seosArgs[0] = (beginObjectHeader.setIconSize(arrayOf<Any?>(), 101816381, -101816380, System.currentTimeMillis().toInt()) as List<*>)[position] as LimitedConcurrencyExecutor?
                if ((LimitedConcurrencyExecutor.registerServiceInfoCallback(seosArgs, 853191023, -853191021, System.identityHashCode(seosArgs[0])) as OrigoLorvoTor.Target?) === OrigoLorvoTor.Target.SEOS_SDK) {
                    val step = Ed25519KeyFormat + 87
                    registerServiceInfoCallback = step % 128
                    // SEOS path: logs a decoded message, updates the view model, calls
                    // lookAheadTest and setMaxEms(false), then sets the SEOS key type.
                    val logger: Logger = containsKey.Ed25519KeyFormat(setMaxEms)
                    val message = arrayOfNulls<Any>(1)
                    decodeString(
                        ExpandableListView.getPackedPositionChild(0L) + 1,
                        (Color.rgb(0, 0, 0) + 16777216).toChar(),
                        20 - TextUtils.indexOf("", ""), message
                    )
                    logger.debug((message[0] as String).intern())
                    val viewModelArgs = arrayOfNulls<Any>(1)
                    viewModelArgs[0] = containsKey.scheduleImpl(setMaxEms)
                    MobileIdsViewModel.createTranslationAppearAnimator(viewModelArgs, -1677505275, 1677505282, System.identityHashCode(viewModelArgs[0]))
                    containsKey.lookAheadTest(setMaxEms)
                    containsKey.setMaxEms(setMaxEms, false)
                    // Key types are passed by ordinal, so reordering
                    // MobileAccessApplication.KeyType changes the number sent here.
                    containsKey.setMaxEms(setMaxEms, MobileAccessApplication.KeyType.SEOS.ordinal)
                } else {
                    val walletArgs = arrayOfNulls<Any>(1)
                    walletArgs[0] = (beginObjectHeader.setIconSize(arrayOf<Any?>(), 101816381, -101816380, System.currentTimeMillis().toInt()) as List<*>)[position] as LimitedConcurrencyExecutor?
                    if ((LimitedConcurrencyExecutor.registerServiceInfoCallback(walletArgs, 853191023, -853191021, System.identityHashCode(walletArgs[0])) as OrigoLorvoTor.Target?) === OrigoLorvoTor.Target.GOOGLE_WALLET) {
                        // Google Wallet path: logs, updates the view model, calls
                        // setViewTopMarginAndGravity and setMaxEms(true), sets the key type, then
                        // hides three binding views.
                        val logger: Logger = containsKey.Ed25519KeyFormat(setMaxEms)
                        val message = arrayOfNulls<Any>(1)
                        decodeString(
                            (android.os.Process.myTid() shr 22) + 20,
                            AudioTrack.getMinVolume().let { (15592 - (if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1)).toChar() },
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 25, message
                        )
                        logger.debug((message[0] as String).intern())
                        val viewModelArgs = arrayOfNulls<Any>(1)
                        viewModelArgs[0] = containsKey.scheduleImpl(setMaxEms)
                        MobileIdsViewModel.createTranslationAppearAnimator(viewModelArgs, -907789037, 907789045, System.identityHashCode(viewModelArgs[0]))
                        containsKey.setViewTopMarginAndGravity(setMaxEms)
                        containsKey.setMaxEms(setMaxEms, true)
                        containsKey.setMaxEms(setMaxEms, MobileAccessApplication.KeyType.GOOGLE_WALLET.ordinal)
                        // The binding is fetched anew for each view to hide; a null result skips
                        // only that view.
                        val first = containsKey.setIconSize(arrayOf<Any?>(setMaxEms), 442511969, -442511954, System.currentTimeMillis().toInt()) as XChaCha20Poly1305KeyFormat1?
                        val label = if (first != null) {
                            // During the first invoke Ed25519KeyFormat is still 1, so step is 58,
                            // even, and the label view is returned.
                            val step = Ed25519KeyFormat + 57
                            registerServiceInfoCallback = step % 128
                            if (step % 2 != 0) {
                                throw NullPointerException()
                            }
                            first.addJsonArrayClaim
                        } else {
                            null
                        }
                        if (label != null) {
                            label.setVisibility(View.GONE)
                            val next = Ed25519KeyFormat + 47
                            registerServiceInfoCallback = next % 128
                        }
                        (containsKey.setIconSize(arrayOf<Any?>(setMaxEms), 442511969, -442511954, System.currentTimeMillis().toInt()) as XChaCha20Poly1305KeyFormat1?)
                            ?.updateHead?.setVisibility(View.GONE)
                        val third = containsKey.setIconSize(arrayOf<Any?>(setMaxEms), 442511969, -442511954, System.currentTimeMillis().toInt()) as XChaCha20Poly1305KeyFormat1?
                        val actionView = if (third != null) {
                            val found = third.OptionalProviderExternalSyntheticLambda2
                            val step = registerServiceInfoCallback + 89
                            Ed25519KeyFormat = step % 128
                            found
                        } else {
                            null
                        }
                        actionView?.setVisibility(View.GONE)
                    } else {
                        val oipArgs = arrayOfNulls<Any>(1)
                        oipArgs[0] = (beginObjectHeader.setIconSize(arrayOf<Any?>(), 101816381, -101816380, System.currentTimeMillis().toInt()) as List<*>)[position] as LimitedConcurrencyExecutor?
                        if ((LimitedConcurrencyExecutor.registerServiceInfoCallback(oipArgs, 853191023, -853191021, System.identityHashCode(oipArgs[0])) as OrigoLorvoTor.Target?) === OrigoLorvoTor.Target.OIP) {
                            // OIP path: hides the same three views as the Google Wallet path, but
                            // first, and then calls setMaxEms(false), setViewTopMarginAndGravity
                            // and sets the OIP key type.
                            val step = Ed25519KeyFormat + 41
                            registerServiceInfoCallback = step % 128
                            val logger: Logger = containsKey.Ed25519KeyFormat(setMaxEms)
                            val message = arrayOfNulls<Any>(1)
                            decodeString(
                                45 - (ViewConfiguration.getTapTimeout() shr 16),
                                (KeyEvent.getDeadChar(0, 0) + 46380).toChar(),
                                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 15, message
                            )
                            logger.debug((message[0] as String).intern())
                            val viewModelArgs = arrayOfNulls<Any>(1)
                            viewModelArgs[0] = containsKey.scheduleImpl(setMaxEms)
                            MobileIdsViewModel.createTranslationAppearAnimator(viewModelArgs, -907789037, 907789045, System.identityHashCode(viewModelArgs[0]))
                            val first = containsKey.setIconSize(arrayOf<Any?>(setMaxEms), 442511969, -442511954, System.currentTimeMillis().toInt()) as XChaCha20Poly1305KeyFormat1?
                            val label = if (first != null) {
                                val next = registerServiceInfoCallback + 47
                                Ed25519KeyFormat = next % 128
                                first.addJsonArrayClaim
                            } else {
                                null
                            }
                            label?.setVisibility(View.GONE)
                            (containsKey.setIconSize(arrayOf<Any?>(setMaxEms), 442511969, -442511954, System.currentTimeMillis().toInt()) as XChaCha20Poly1305KeyFormat1?)
                                ?.updateHead?.setVisibility(View.GONE)
                            (containsKey.setIconSize(arrayOf<Any?>(setMaxEms), 442511969, -442511954, System.currentTimeMillis().toInt()) as XChaCha20Poly1305KeyFormat1?)
                                ?.OptionalProviderExternalSyntheticLambda2?.setVisibility(View.GONE)
                            containsKey.setMaxEms(setMaxEms, false)
                            containsKey.setViewTopMarginAndGravity(setMaxEms)
                            containsKey.setMaxEms(setMaxEms, MobileAccessApplication.KeyType.OIP.ordinal)
                        }
                    }
                }
                // Packs the scroll-change object, true and the value from
                // containsKey.createTranslationAppearAnimator into one array; that value is read
                // after the branches above, so it follows any setMaxEms call just made.
                val scrollArgs = arrayOfNulls<Any>(3)
                val changes = containsKey.setIconSize(arrayOf<Any?>(setMaxEms), 1345788108, -1345788108, System.currentTimeMillis().toInt()) as startListeningForScrollChanges?
                scrollArgs[0] = changes
                val keyType = containsKey.createTranslationAppearAnimator(setMaxEms)
                scrollArgs[1] = true
                scrollArgs[2] = keyType
                startListeningForScrollChanges.createTranslationAppearAnimator(scrollArgs, -881512399, 881512402, System.identityHashCode(changes))
            }
        }

        /**
         * State shared by invoke and the decoders: counters stepped modulo 128, the char table
         * read while decoding and the seed fed to the mixing method.
         */
        companion object {
            private val methodNameBytes: ByteArray = byteArrayOf()
            private const val decodeSeed: Int = 187
            private var decodeCounter: Int = 0
            private var decodeCounterNext: Int = 1
            private var registerServiceInfoCallback: Int = 0
            private var Ed25519KeyFormat: Int = 1
            /**
             * Passed unchanged to the mixing method for every character.
             */
            private var setIconSize: Long = 8866802568007021554L
            /**
             * Source for decodeString; characters are read from the start argument onward.
             */
            private var createTranslationAppearAnimator: CharArray = charArrayOf()

            // Decodes a string from the char table; each step runs through reflectively resolved
            // methods that are cached by key.
            private fun decodeString(start: Int, key: Char, length: Int, out: Array<Any?>) {
                // cursor holds the running index in its Ed25519KeyFormat field; the loops end only
                // when that field reaches length, and within a pass only the cached advance call
                // can change it.
                val cursor = setCalendarViewShown()
                // The first pass fills decoded with one long per character; the second pass
                // narrows each to a Char.
                val decoded = LongArray(length)
                cursor.Ed25519KeyFormat = 0
                // decodeCounter is set only here, so every pass of one call takes the same branch.
                // From decodeCounterNext 1, decodeCounter becomes 84 and each step is 189, odd;
                // the next call starts from 61, giving 16 and step 121.
                val entry = decodeCounterNext + 83
                decodeCounter = entry % 128
                while (true) {
                    // A length of 0 skips both passes and returns a zero-length string.
                    if (cursor.Ed25519KeyFormat >= length) {
                        val chars = CharArray(length)
                        cursor.Ed25519KeyFormat = 0
                        while (true) {
                            if (cursor.Ed25519KeyFormat >= length) {
                                out[0] = String(chars)
                                return
                            }
                            // toInt().toChar() keeps only the low 16 bits of each decoded long.
                            chars[cursor.Ed25519KeyFormat] = decoded[cursor.Ed25519KeyFormat].toInt().toChar()
                            try {
                                // Methods are cached in ExhaustedPrivateKeyException.Swipe1 under
                                // fixed int keys, so the class lookup and name decode run once per
                                // key and later calls reuse the cached Method.
                                var advance = ExhaustedPrivateKeyException.Swipe1.get(-1070366670)
                                if (advance == null) {
                                    val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                        View.MeasureSpec.getMode(0),
                                        21 - View.getDefaultSize(0, 0),
                                        (KeyEvent.getMaxKeyCode() shr 16).toChar()
                                    ) as Class<*>
                                    val base: Byte = -1
                                    val size = (base + 4).toByte()
                                    val name = arrayOfNulls<Any>(1)
                                    decodeMethodName(base.toShort(), size.toInt(), (size - 3).toByte(), name)
                                    advance = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                    ExhaustedPrivateKeyException.Swipe1.put(-1070366670, advance)
                                }
                                (advance as Method).invoke(null, cursor, cursor)
                            } catch (e: Throwable) {
                                // Reflective calls wrap failures in InvocationTargetException;
                                // rethrowing the cause gives callers the underlying exception,
                                // with the wrapper as fallback.
                                throw e.cause ?: e
                            }
                        }
                    }
                    val step = decodeCounter + 105
                    decodeCounterNext = step % 128
                    if (step % 2 == 0) {
                        // Even-step branch; it runs the same lookup, mix and advance sequence as
                        // the odd branch, differing in how the table position is computed.
                        val index = cursor.Ed25519KeyFormat
                        val source = createTranslationAppearAnimator[start / cursor.Ed25519KeyFormat]
                        val value: Long
                        try {
                            var lookup = ExhaustedPrivateKeyException.Swipe1.get(-1645452728)
                            if (lookup == null) {
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    View.MeasureSpec.getMode(0) + 21,
                                    (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 11,
                                    (TextUtils.lastIndexOf("", '0', 0, 0) + 5398).toChar()
                                ) as Class<*>
                                val base: Byte = -1
                                val size = (base + 3).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(base.toShort(), size.toInt(), (size - 2).toByte(), name)
                                lookup = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ExhaustedPrivateKeyException.Swipe1.put(-1645452728, lookup)
                            }
                            // The lookup method turns the source char code into a long.
                            value = (lookup as Method).invoke(null, source.code) as Long
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // The mix combines that long with the character index, the companion seed
                        // and the caller's key.
                        val offset = cursor.Ed25519KeyFormat.toLong()
                        val seed = setIconSize
                        val mixed: Long
                        try {
                            var mixer = ExhaustedPrivateKeyException.Swipe1.get(-2117149264)
                            if (mixer == null) {
                                val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    Gravity.getAbsoluteGravity(0, 0),
                                    KeyEvent.normalizeMetaState(0) + 21,
                                    TextUtils.getOffsetBefore("", 0).toChar()
                                ) as Class<*>
                                val base: Byte = -1
                                val size = (base + 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(base.toShort(), size.toInt(), size, name)
                                mixer = owner.getMethod(
                                    name[0] as String, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType
                                )
                                ExhaustedPrivateKeyException.Swipe1.put(-2117149264, mixer)
                            }
                            mixed = (mixer as Method).invoke(null, value, offset, seed, key.code) as Long
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = mixed
                        try {
                            var advance = ExhaustedPrivateKeyException.Swipe1.get(-1070366670)
                            if (advance == null) {
                                val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    Color.argb(0, 0, 0, 0),
                                    (ViewConfiguration.getScrollBarSize() shr 8) + 21,
                                    (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                                ) as Class<*>
                                val base: Byte = -1
                                val size = (base + 4).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(base.toShort(), size.toInt(), (size - 3).toByte(), name)
                                advance = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                ExhaustedPrivateKeyException.Swipe1.put(-1070366670, advance)
                            }
                            (advance as Method).invoke(null, cursor, cursor)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val index = cursor.Ed25519KeyFormat
                        // Odd branch: reads the char at start + index, so the table needs at least
                        // start + length characters or ArrayIndexOutOfBoundsException is thrown.
                        val source = createTranslationAppearAnimator[start + cursor.Ed25519KeyFormat]
                        val value: Long
                        try {
                            var lookup = ExhaustedPrivateKeyException.Swipe1.get(-1645452728)
                            if (lookup == null) {
                                val length2d = PointF.length(0.0f, 0.0f)
                                val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    21 - (if (length2d > 0.0f) 1 else if (length2d == 0.0f) 0 else -1),
                                    KeyEvent.getModifierMetaStateMask().toByte() + 12,
                                    ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 5397).toChar()
                                ) as Class<*>
                                val base: Byte = -1
                                val size = (base + 3).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(base.toShort(), size.toInt(), (size - 2).toByte(), name)
                                lookup = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ExhaustedPrivateKeyException.Swipe1.put(-1645452728, lookup)
                            }
                            value = (lookup as Method).invoke(null, source.code) as Long
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // Same mixing inputs as the even branch: index as a long, the companion
                        // seed and key.code.
                        val offset = cursor.Ed25519KeyFormat.toLong()
                        val seed = setIconSize
                        val mixed: Long
                        try {
                            var mixer = ExhaustedPrivateKeyException.Swipe1.get(-2117149264)
                            if (mixer == null) {
                                val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    -1 - TextUtils.indexOf("", '0', 0),
                                    View.MeasureSpec.makeMeasureSpec(0, 0) + 21,
                                    (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                                ) as Class<*>
                                val base: Byte = -1
                                val size = (base + 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(base.toShort(), size.toInt(), size, name)
                                mixer = owner.getMethod(
                                    name[0] as String, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType
                                )
                                ExhaustedPrivateKeyException.Swipe1.put(-2117149264, mixer)
                            }
                            mixed = (mixer as Method).invoke(null, value, offset, seed, key.code) as Long
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // Stored at the index read before the advance call, so advancing cannot
                        // shift where the value lands.
                        decoded[index] = mixed
                        try {
                            var advance = ExhaustedPrivateKeyException.Swipe1.get(-1070366670)
                            if (advance == null) {
                                val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    View.combineMeasuredStates(0, 0),
                                    21 - View.MeasureSpec.getMode(0),
                                    (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                                ) as Class<*>
                                val base: Byte = -1
                                val size = (base + 4).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(base.toShort(), size.toInt(), (size - 3).toByte(), name)
                                advance = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                ExhaustedPrivateKeyException.Swipe1.put(-1070366670, advance)
                            }
                            (advance as Method).invoke(null, cursor, cursor)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
            }

            // Builds a reflective method name from the byte table.
            private fun decodeMethodName(offset: Short, start: Int, half: Byte, out: Array<Any?>) {
                // value starts at start + 102 and each later byte adds the next table entry, so
                // the table holds differences between successive bytes.
                var value = start + 102
                var position = offset + 4
                val table: ByteArray? = methodNameBytes
                // Output length is half * 2 + 1, so it is odd: half 0 yields one byte, half 2
                // yields five.
                val size = half * 2 + 1
                val bytes = ByteArray(size)
                var index = 0
                if (table == null) {
                    value = position + value
                }
                while (true) {
                    val next = index + 1
                    // toByte() keeps the low 8 bits, so running sums past 127 wrap.
                    bytes[index] = value.toByte()
                    // The check follows the write, so exactly size bytes are written and the table
                    // is read size - 1 times, first at offset + 5.
                    if (next == size) {
                        // java.lang.String(bytes, 0) is the hibyte constructor: each char is the
                        // byte's low 8 bits with a zero high byte.
                        out[0] = java.lang.String(bytes, 0).toString()
                        return
                    }
                    position++
                    val delta = table!![position]
                    index = next
                    value += delta
                }
            }
        }
    }
}
