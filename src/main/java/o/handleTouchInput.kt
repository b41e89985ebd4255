/*
 * An Android activity that shows readers in a RecyclerView, reports reader clicks to a
 * DeviceListPresenter and observes command logs and device items. Every instance method except
 * superOnCreate packs its receiver and arguments into an array and hands them to the companion's
 * registerServiceInfoCallback, which uses a selector to pick one private implementation. Several
 * implementations call back into that dispatcher, for example to fetch the presenter. The binding
 * and adapter fields are set during view setup, so that setup must run before showItems reads
 * them. The two companion counters are rewritten on each call and feed only parity checks.
 */
package o

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelLazy
import app.CommandLog
import app.ReaderInfo
import app.ReaderListItem
import app.ReaderViewHolder
import app.core.main.android.util.FlowLiveData
import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.activitylogs.ActivityLogViewModel
import kotlin.Lazy

/**
 * Acts as the ReaderViewHolder.ReaderClickListener; the view setup passes this activity to
 * ReaderListAdapter along with the initial empty list.
 */
class handleTouchInput : BaseActivity(), ReaderViewHolder.ReaderClickListener {
    /**
     * Assigned only by the view-setup implementation (selector 1); showItems reads it, so calling
     * showItems before initViews throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ReaderListAdapter
    /**
     * Holds the inflated layout; every view access in the companion goes through this lateinit
     * field, so it must be set before setContentView and all later reads.
     */
    private lateinit var scheduleImpl: ActivityDeviceListBinding
    /**
     * Resolved on the first read of value and cached by ViewModelLazy afterwards;
     * setViewTopMarginAndGravity is the only reader.
     */
    private val lookAheadTest: Lazy<DeviceListPresenter>
    /**
     * Read only by the companion's Ed25519KeyFormat, which serves selector 2.
     */
    private val childrenModel: Lazy<ActivityLogViewModel>

    /**
     * ViewModelLazy calls its producers only when value is first read, so building both lazies in
     * the constructor creates no view model here; each lazy gets its own store, factory and extras
     * producers built from this activity.
     */
    init {
        val activity: ComponentActivity = this
        val factoryProducer = `handleTouchInput$FactoryProducer`(activity)
        val modelClass = DeviceListPresenter::class
        val storeProducer = `handleTouchInput$StoreProducer`(activity)
        val extrasProducer = `handleTouchInput$ExtrasProducer`(activity)
        lookAheadTest = ViewModelLazy(modelClass, storeProducer, factoryProducer, extrasProducer)
        val childrenFactoryProducer = `handleTouchInput$FactoryProducer`(activity)
        val childrenClass = ActivityLogViewModel::class
        val childrenStoreProducer = `handleTouchInput$StoreProducer`(activity)
        val childrenExtrasProducer = `handleTouchInput$ExtrasProducer`(activity)
        childrenModel = ViewModelLazy(childrenClass, childrenStoreProducer, childrenFactoryProducer, childrenExtrasProducer)
    }

    /**
     * The first two numbers add up to 7, which routes to isTerminalPrivacyDisabled and calls
     * reportStatus on the presenter; the fourth argument is read from the application context and
     * does not affect which implementation runs.
     */
    override fun onSelectedReaderClick(position: ReaderInfo) {
        registerServiceInfoCallback(arrayOf<Any?>(this, position), -1321411256, 1321411263,
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
                .applicationContext.packageName.length + 1197223361)
    }

    /**
     * The numbers add up to 11, which selects performCreate; that runs super.onCreate through
     * superOnCreate and then setStatusBarColor.
     */
    public override fun onCreate(bundle: Bundle?) {
        registerServiceInfoCallback(arrayOf<Any?>(this, bundle), 2055331850, -2055331839, System.identityHashCode(this))
    }

    /**
     * The numbers add up to 9, which selects ConfigurationSynchronizationUtils; it hooks up the
     * command-log and device-item observers.
     */
    override fun observeReportIssueLogs() {
        registerServiceInfoCallback(arrayOf<Any?>(this), 31089429, -31089420,
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
                .applicationContext.applicationInfo.targetSdkVersion - 5834588)
    }

    /**
     * The numbers add up to 1, which inflates the binding, installs the list and adapter, shows
     * the empty view and wires the close button.
     */
    override fun initViews() {
        registerServiceInfoCallback(arrayOf<Any?>(this), -417075578, 417075579, System.identityHashCode(this))
    }

    /**
     * The numbers add up to 3; the private one-argument registerServiceInfoCallback passes
     * position to the presenter's reportItem.
     */
    override fun onReaderClick(position: ReaderInfo) {
        registerServiceInfoCallback(arrayOf<Any?>(this, position), -791563910, 791563913,
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
                .applicationContext.resources.getString(2132083376).substring(0, 4).codePointAt(1) - 360334911)
    }

    /**
     * The numbers add up to 12, which selects showItems; it switches the container and empty views
     * and hands the list to the adapter.
     */
    private fun createTranslationAppearAnimator(list: List<ReaderListItem>) {
        registerServiceInfoCallback(arrayOf<Any?>(this, list), 866768844, -866768832,
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
                .applicationContext.resources.getString(2132082690).substring(2, 4).codePointAt(1) + 1833312301)
    }

    /**
     * The numbers add up to 5, which selects isDecoratedIdentitySupported; that passes the logs to
     * the presenter's updateSelection.
     */
    private fun setMaxEms(list: List<CommandLog>) {
        registerServiceInfoCallback(arrayOf<Any?>(this, list), 1806689147, -1806689142, System.identityHashCode(this))
    }

    /**
     * The numbers add up to 8; setViewTopMarginAndGravity returns lookAheadTest.value, which is
     * why the cast to DeviceListPresenter holds.
     */
    private fun ApiBaseClientBuilder(): DeviceListPresenter {
        return registerServiceInfoCallback(arrayOf<Any?>(this), 1008207435, -1008207427,
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
                .applicationContext.resources.getString(2132082980).substring(0, 3).length - 533017768) as DeviceListPresenter
    }

    /**
     * The numbers add up to 2; the companion's Ed25519KeyFormat returns childrenModel.value, which
     * satisfies the cast.
     */
    private fun validateAudienceClaim(): ActivityLogViewModel {
        return registerServiceInfoCallback(arrayOf<Any?>(this), -613435787, 613435789,
            System.identityHashCode(this)) as ActivityLogViewModel
    }

    /**
     * The companion cannot call super.onCreate on another object, so performCreate reaches the
     * superclass through this method.
     */
    private fun superOnCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    companion object {
        // Branch state shared by the implementations below.
        private var flowCounter = 0
        /**
         * Starts at 1 while flowCounter starts at 0. Every write sets one counter to the other
         * plus a positive constant, modulo 128, so both stay in 0..127.
         */
        private var updateHead = 1

        // Runs the implementation selected by the combined selector arguments.
        @JvmStatic
        fun registerServiceInfoCallback(args: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            val i3 = i1.inv()
            val i4 = i or i2
            val result: Any? = when (i * -1335 + i1 * -667 + (i4.inv() or i3) * -668 + (i or (i2 or i3).inv()) * 1336 + (i4 or i3) * 668) {
                1 -> createTranslationAppearAnimator(args)
                2 -> Ed25519KeyFormat(args)
                3 -> registerServiceInfoCallback(args)
                4 -> setIconSize(args)
                5 -> isDecoratedIdentitySupported(args)
                6 -> scheduleImpl(args)
                7 -> isTerminalPrivacyDisabled(args)
                8 -> setViewTopMarginAndGravity(args)
                9 -> ConfigurationSynchronizationUtils(args)
                10 -> lookAheadTest(args)
                11 -> performCreate(args)
                12 -> showItems(args)
                else -> setMaxEms(args)
            }
            // Only the selector 2 and 8 implementations return a value, a view model; the others
            // return null.
            return result
        }

        /**
         * Reached with selector 10 from the public two-argument registerServiceInfoCallback. It
         * repacks the activity and list and dispatches them again with 866768844 + -866768832 =
         * 12, which runs showItems.
         */
        private fun lookAheadTest(args: Array<Any?>): Any? {
            val callArgs = arrayOf<Any?>(args[0] as handleTouchInput, args[1] as List<*>)
            val i = 2 % 2
            val head = updateHead
            // i1 is twice (head or 7) and i2 is minus (head xor 7), so their sum i3 is head + 7.
            // With updateHead at its starting 1, flowCounter becomes 8.
            val i1 = ((head xor 7) or (head and 7)) shl 1
            val i2 = -((head.inv() and 7) or (head and 7.inv()))
            val i3 = (i1 and i2) + (i2 or i1)
            flowCounter = i3 % 128
            val i4 = i3 % 2
            // The value built from the application's resources only fills the dispatcher's fourth
            // slot.
            val activityThread = Class.forName("android.app.ActivityThread")
            val noParams = arrayOf<Class<*>>()
            if (i4 != 0) {
                registerServiceInfoCallback(callArgs, 866768844, -866768832,
                    (activityThread.getMethod("currentApplication", *noParams).invoke(null) as Context).applicationContext
                        .resources.getString(2132082690).substring(2, 4).codePointAt(1) + 1833312301)
                throw NullPointerException()
            }
            registerServiceInfoCallback(callArgs, 866768844, -866768832,
                (activityThread.getMethod("currentApplication", *noParams).invoke(null) as Context).applicationContext
                    .resources.getString(2132082690).substring(2, 4).codePointAt(1) + 1833312301)
            val i5 = flowCounter
            // (i5 and 0x79) + (i5 or 0x79) equals i5 + 121, so flowCounter 8 gives updateHead 129
            // % 128 = 1.
            val i6 = (i5 and 0x79) + (i5 or 0x79)
            updateHead = i6 % 128
            val i7 = i6 % 2
            return null
        }

        /**
         * This is the dispatcher's default branch. It forwards the activity and the list with
         * 1806689147 + -1806689142 = 5 to isDecoratedIdentitySupported.
         */
        private fun setMaxEms(args: Array<Any?>): Any? {
            val callArgs = arrayOfNulls<Any>(2)
            val input = args[0] as handleTouchInput
            callArgs[0] = input
            callArgs[1] = args[1] as List<*>
            val i = 2 % 2
            // Both sides of the comparison at the end are computed from two reads of the clock;
            // whichever side is larger, the same selector 5 call is made with the same arguments.
            val i1 = System.currentTimeMillis().toInt()
            val i2 = i1.inv()
            val i3 = (0x8f58d4b4.toInt() and i2) or (i2.inv() and 0x70a72b4b)
            val i4 = i2 and 0x70a72b4b
            val i5 = ((i3 and i4) or (i3 xor i4)).inv()
            val i6 = i5 xor 0x610d084
            val i7 = i5 and 0x610d084
            val i8 = (i7 and i6) or (i6 xor i7)
            val i9 = (0xdfdcf4b6.toInt() and i2) or (0x20230b49 and i1)
            val i10 = 0xdfdcf4b6.toInt() and i1
            val i11 = ((i9 and i10) or (i9 xor i10)).inv()
            val i12 = ((i8 and i11) or ((i11.inv() and i8) or (i8.inv() and i11))) * 717
            val i13 = 0x9f07e177.toInt() and i12
            val i14 = i13 - (-(-((i12 xor 0x9f07e177.toInt()) or i13))).inv() - 1
            val i15 = 0xdfdcf4b6.toInt() xor i2
            val i16 = i2 and 0xdfdcf4b6.toInt()
            val i17 = ((i16 and i15) or (i15 xor i16)).inv()
            val i18 = (i17 and 0x610d084) or (i17 xor 0x610d084)
            val i19 = 0x70a72b4b and i1
            val i20 = (i1 or 0x70a72b4b) and i19.inv()
            val i21 = ((i20 and i19) or (i20 xor i19)).inv()
            val i22 = ((i21 and i18) or (i18 xor i21)) * 717
            val i23 = i14 and i22
            val i24 = (((i14 xor i22) or i23) shl 1) - (-((i22 or i14) and i23.inv())).inv() - 1
            val i25 = System.currentTimeMillis().toInt()
            val i26 = ((0x1dccfd15 xor i25) or (0x1dccfd15 and i25)).inv()
            val i27 = 0x42120260 xor i26
            val i28 = i26 and 0x42120260
            val i29 = -(-(((i28 and i27) or (i27 xor i28)) * 992))
            val i30 = 0x371ef83f and i29
            val i31 = i30 + ((i29 xor 0x371ef83f) or i30)
            val i32 = 0x1dccfd15 and i25
            val i33 = (((0x1dccfd15 or i25) and i32.inv()) or i32).inv()
            val i34 = (i33 and 0x42120260) or (0x42120260 xor i33)
            val i35 = i25.inv()
            val i36 = (i35 and 0xe23302ea.toInt()) or (i35 xor 0xe23302ea.toInt())
            val i37 = i36 and 0x4f567e65
            val i38 = (i36 or 0x4f567e65) and i37.inv()
            val i39 = (i38 and i37) or (i38 xor i37)
            val i40 = (i39 or i39.inv()) and i39.inv()
            val i41 = (i40.inv() and i34) or (i34.inv() and i40)
            val i42 = i34 and i40
            val i43 = -(-(((i42 and i41) or (i41 xor i42)) * -496))
            val i44 = (i31 xor i43) + ((i43 and i31) shl 1)
            val i45 = 0x4f567e65 xor i25
            val i46 = i25 and 0x4f567e65
            val i47 = -(-(((i45 and i46) or (i45 xor i46)) * 496))
            // The identity hash only fills the fourth slot, so it has no effect on routing.
            val identityHashCode = System.identityHashCode(input)
            if (i24 > (i44 and i47) + (i47 or i44)) {
                registerServiceInfoCallback(callArgs, 1806689147, -1806689142, identityHashCode)
                throw NullPointerException()
            }
            registerServiceInfoCallback(callArgs, 1806689147, -1806689142, identityHashCode)
            return null
        }

        /**
         * Selector 8 returns the presenter from lookAheadTest. ViewModelLazy creates the presenter
         * on the first call and returns the cached one afterwards.
         */
        private fun setViewTopMarginAndGravity(args: Array<Any?>): Any? {
            val input = args[0] as handleTouchInput
            val i = 2 % 2
            val i1 = flowCounter
            val i2 = i1 and 0x23
            val i3 = -(-(i1 or 0x23))
            // i2 + i3, written as xor plus shifted and, equals flowCounter + 35; for example, 8
            // gives updateHead 43.
            val i4 = (i2 xor i3) + ((i3 and i2) shl 1)
            updateHead = i4 % 128
            val view: DeviceListPresenter
            if (i4 % 2 == 0) {
                view = input.lookAheadTest.value
                val i5 = 3 / 0
            } else {
                view = input.lookAheadTest.value
            }
            val head = updateHead
            // The same identity adds 0x39, or 57, so updateHead 43 gives flowCounter 100.
            val i5 = (head xor 0x39) + ((head and 0x39) shl 1)
            flowCounter = i5 % 128
            val i6 = i5 % 2
            return view
        }

        /**
         * Selector 2 reads childrenModel.value; validateAudienceClaim and
         * ConfigurationSynchronizationUtils reach the ActivityLogViewModel this way.
         */
        private fun Ed25519KeyFormat(args: Array<Any?>): Any? {
            val input = args[0] as handleTouchInput
            val i = 2 % 2
            val i1 = flowCounter
            val i2 = i1 or 0x37
            // Twice (i1 or 0x37) minus (i1 xor 0x37) is i1 + 55, written as a subtraction of an
            // inverted negative.
            val i3 = (i2 shl 1) - (-((i1 and 0x37).inv() and i2)).inv() - 1
            updateHead = i3 % 128
            val i4 = i3 % 2
            val children = input.childrenModel.value
            val i5 = flowCounter
            val i6 = i5 and 0x57
            val i7 = ((i5 xor 0x57) or i6) shl 1
            val i8 = -((i5 or 0x57) and i6.inv())
            // i7 and i8 are twice (i5 or 0x57) and minus (i5 xor 0x57), so i9 is flowCounter + 87.
            val i9 = (i7 and i8) + (i8 or i7)
            updateHead = i9 % 128
            if (i9 % 2 == 0) {
                throw NullPointerException()
            }
            return children
        }

        /**
         * Selector 11, run from onCreate. Both branches call the superclass onCreate before
         * setStatusBarColor, so the base activity is set up first.
         */
        private fun performCreate(args: Array<Any?>): Any? {
            val input = args[0] as handleTouchInput
            val bundle = args[1] as Bundle?
            val i = 2 % 2
            val i1 = flowCounter
            // Twice (i1 or 5) minus (i1 xor 5) is i1 + 5.
            val i2 = ((i1 or 5) shl 1) - (i1 xor 5)
            updateHead = i2 % 128
            if (i2 % 2 == 0) {
                input.superOnCreate(bundle)
                input.setStatusBarColor(2131099680)
                val i3 = 49 / 0
            } else {
                input.superOnCreate(bundle)
                input.setStatusBarColor(2131099680)
            }
            return null
        }

        /**
         * Selector 1, run from initViews. It inflates the binding, stores it and makes its root
         * the content view. It then gives the recycler a LinearLayoutManager and a new
         * ReaderListAdapter, shows the empty view and wires the close button.
         */
        private fun createTranslationAppearAnimator(args: Array<Any?>): Any? {
            val input = args[0] as handleTouchInput
            val i = 2 % 2
            val i1 = flowCounter
            val i2 = i1 and 0x15
            val i3 = i1 or 0x15
            val i4 = ((i2 or i3) shl 1) - (i3 xor i2)
            updateHead = i4 % 128
            val i5 = i4 % 2
            val binding = ActivityDeviceListBinding.inflate(input.layoutInflater)
            val head = updateHead
            val i6 = ((head xor 0x43) or (head and 0x43)) shl 1
            val i7 = -((head and 0x43.inv()) or (head.inv() and 0x43))
            val i8 = (i6 and i7) + (i6 or i7)
            flowCounter = i8 % 128
            if (i8 % 2 != 0) {
                input.scheduleImpl = binding
                throw NullPointerException()
            }
            // The field is assigned before setContentView, because each later step reads the
            // binding back through scheduleImpl.
            input.scheduleImpl = binding
            input.setContentView(binding.root)
            val head1 = updateHead
            val i9 = head1 and 0x4f
            val i10 = (head1 xor 0x4f) or i9
            val i11 = (i9 and i10) + (i10 or i9)
            val i12 = i11 % 128
            flowCounter = i12
            val scheduleImpl1: ActivityDeviceListBinding
            if (i11 % 2 != 0) {
                scheduleImpl1 = input.scheduleImpl
                val i13 = 8 / 0
            } else {
                scheduleImpl1 = input.scheduleImpl
            }
            // LinearLayoutManager with only a context lays items out vertically.
            scheduleImpl1.deviceListRecycler.layoutManager = LinearLayoutManager(input.applicationContext)
            // The adapter starts with an empty ArrayList; rows arrive later through showItems and
            // setItems.
            val readers = ReaderListAdapter(ArrayList(), input)
            val i13 = flowCounter
            val i14 = ((i13 or 0x3e) shl 1) - (i13 xor 0x3e) - 1
            val i15 = i14 % 128
            updateHead = i15
            val i16 = i14 % 2
            // The field must be set here, because the next lines read it back to attach it to the
            // recycler.
            input.adapter = readers
            val scheduleImpl2 = input.scheduleImpl
            val recyclerView = scheduleImpl2.deviceListRecycler
            val readers1 = input.adapter
            val i17 = flowCounter
            val i18 = i17 and 0x21
            val i19 = (((i17 xor 0x21) or i18) shl 1) - (-((i17 or 0x21) and i18.inv())).inv() - 1
            val i20 = i19 % 128
            updateHead = i20
            val i21 = i19 % 2
            recyclerView.adapter = readers1
            val scheduleImpl3 = input.scheduleImpl
            // This is a plain addition, flowCounter + 71, stored in updateHead.
            val i22 = flowCounter + 71
            updateHead = i22 % 128
            if (i22 % 2 == 0) {
                throw NullPointerException()
            }
            // The empty view starts visible; showItems hides it when a non-empty list arrives.
            scheduleImpl3.deviceListEmpty.root.visibility = View.VISIBLE
            val scheduleImpl4 = input.scheduleImpl
            val i23 = flowCounter
            val i24 = i23 and 0x31
            val i25 = i24 - (-(-((i23 xor 0x31) or i24))).inv() - 1
            val i26 = i25 % 128
            updateHead = i26
            val i27 = i25 % 2
            // ReaderPickerCloseListener is given this activity and becomes the close button's
            // click listener.
            scheduleImpl4.deviceListClose.setOnClickListener(ReaderPickerCloseListener(input))
            val i28 = flowCounter + 95
            updateHead = i28 % 128
            if (i28 % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * Selector 4 finishes the activity. It is reached from scheduleImpl and from the
         * one-argument companion setIconSize.
         */
        private fun setIconSize(args: Array<Any?>): Any? {
            val activity: Activity = args[0] as handleTouchInput
            val i = 2 % 2
            val head = updateHead
            // The xor-based sum plus the shifted and equals head + 0x57, or head + 87.
            val i1 = ((head and 0x57.inv()) or (head.inv() and 0x57)) + ((head and 0x57) shl 1)
            flowCounter = i1 % 128
            if (i1 % 2 != 0) {
                activity.finish()
                throw NullPointerException()
            }
            activity.finish()
            val i2 = flowCounter
            val i3 = i2 xor 0x29
            val i4 = -(-((i2 and 0x29) shl 1))
            val i5 = (i3 xor i4) + ((i4 and i3) shl 1)
            updateHead = i5 % 128
            if (i5 % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * Selector 9, run from observeReportIssueLogs. It fetches the ActivityLogViewModel through
         * selector 2, wraps commandLogs() from its repository in FlowLiveData and passes the
         * owner, that data and a LogsObserver to ObserveUtils.Ed25519KeyFormat. It then does the
         * same with the presenter from selector 8, its deviceItems() and an ItemsObserver.
         */
        private fun ConfigurationSynchronizationUtils(args: Array<Any?>): Any? {
            val input = args[0] as handleTouchInput
            val i = 2 % 2
            val head = updateHead
            // This is head + 0x65, or head + 101.
            val i1 = (head xor 0x65) + ((head and 0x65) shl 1)
            flowCounter = i1 % 128
            if (i1 % 2 != 0) {
                val owner: LifecycleOwner = input
                (registerServiceInfoCallback(arrayOf<Any?>(input), -613435787, 613435789,
                    System.identityHashCode(input)) as ActivityLogViewModel).activityLogUseCase.repository.commandLogs().let { FlowLiveData(it) }
                throw NullPointerException()
            }
            val callArgs = arrayOfNulls<Any>(3)
            val owner: LifecycleOwner = input
            callArgs[0] = owner
            callArgs[1] = (registerServiceInfoCallback(arrayOf<Any?>(input), -613435787, 613435789,
                System.identityHashCode(input)) as ActivityLogViewModel).activityLogUseCase.repository.commandLogs().let { FlowLiveData(it) }
            callArgs[2] = `handleTouchInput$LogsObserver`(input)
            ObserveUtils.Ed25519KeyFormat(callArgs, -87822334, 87822334, System.currentTimeMillis().toInt())
            val modelArgs = arrayOfNulls<Any>(1)
            // The presenter is fetched through the dispatcher like every other presenter use;
            // ViewModelLazy creates it only on the first fetch.
            modelArgs[0] = registerServiceInfoCallback(arrayOf<Any?>(input), 1008207435, -1008207427,
                (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
                    .applicationContext.resources.getString(2132082980).substring(0, 3).length - 533017768) as DeviceListPresenter
            // deviceItems() is cast to LiveData<*>, so a result of any other type throws
            // ClassCastException here.
            val data = (modelArgs[0] as DeviceListPresenter).deviceItems() as LiveData<*>
            val callback = `handleTouchInput$ItemsObserver`(input)
            val i2 = flowCounter
            val i3 = i2 and 0x33
            val i4 = (i2 xor 0x33) or i3
            // i3 + i4 is flowCounter + 0x33, or flowCounter + 51.
            val i5 = (i3 and i4) + (i4 or i3)
            updateHead = i5 % 128
            if (i5 % 2 == 0) {
                ObserveUtils.Ed25519KeyFormat(arrayOf<Any?>(owner, data, callback), -87822334, 87822334,
                    System.currentTimeMillis().toInt())
                throw NullPointerException()
            }
            ObserveUtils.Ed25519KeyFormat(arrayOf<Any?>(owner, data, callback), -87822334, 87822334,
                System.currentTimeMillis().toInt())
            val i6 = flowCounter
            val i7 = i6 and 0x15
            val i8 = (i6 xor 0x15) or i7
            val i9 = (i7 and i8) + (i8 or i7)
            updateHead = i9 % 128
            val i10 = i9 % 2
            return null
        }

        /**
         * Selector 12. An empty list hides deviceListContainer and shows deviceListEmpty, and a
         * non-empty list does the reverse. In both cases the adapter then receives the list.
         */
        private fun showItems(args: Array<Any?>): Any? {
            val input = args[0] as handleTouchInput
            val list = args[1] as List<ReaderListItem>
            val i = 2 % 2
            val i1 = flowCounter
            // After simplification this is flowCounter + 0x75, or flowCounter + 117.
            val i2 = (((i1 xor 0x75) or (i1 and 0x75)) shl 1) - (-((i1.inv() and 0x75) or (i1 and 0x75.inv()))).inv() - 1
            updateHead = i2 % 128
            val i3 = i2 % 2
            if (list.isEmpty()) {
                val i4 = flowCounter
                // This is flowCounter + 104 - 1, so flowCounter + 103.
                val i5 = (i4 and 0x68) + (i4 or 0x68) - 1
                val i6 = i5 % 128
                updateHead = i6
                if (i5 % 2 == 0) {
                    val scheduleImpl1 = input.scheduleImpl
                    throw NullPointerException()
                }
                val scheduleImpl1 = input.scheduleImpl
                scheduleImpl1.deviceListContainer.visibility = View.GONE
                val scheduleImpl2 = input.scheduleImpl
                val head = updateHead
                val i7 = (head and 0x55) + (head or 0x55)
                flowCounter = i7 % 128
                if (i7 % 2 != 0) {
                    val i8 = 35 / 0
                }
                scheduleImpl2.deviceListEmpty.root.visibility = View.VISIBLE
                val i8 = updateHead + 84
                // i8.inv() + (i8 shl 1) equals i8 - 1, so flowCounter becomes updateHead + 83,
                // modulo 128.
                val i9 = i8.inv() + (i8 shl 1)
                flowCounter = i9 % 128
                val i10 = i9 % 2
            } else {
                val scheduleImpl1 = input.scheduleImpl
                scheduleImpl1.deviceListContainer.visibility = View.VISIBLE
                val scheduleImpl2 = input.scheduleImpl
                val i4 = flowCounter
                val i5 = ((i4 and 0x2b.inv()) or (i4.inv() and 0x2b)) + ((i4 and 0x2b) shl 1)
                updateHead = i5 % 128
                if (i5 % 2 == 0) {
                    val i6 = 56 / 0
                }
                scheduleImpl2.deviceListEmpty.root.visibility = View.GONE
                val head = updateHead
                val i6 = head and 0x19
                val i7 = -(-((head xor 0x19) or i6))
                val i8 = (i6 xor i7) + ((i7 and i6) shl 1)
                flowCounter = i8 % 128
                val i9 = i8 % 2
            }
            // adapter is lateinit, so showItems must run after the selector 1 view setup.
            val readers = input.adapter
            readers.setItems(list)
            val i4 = updateHead + 59
            flowCounter = i4 % 128
            if (i4 % 2 != 0) {
                val i5 = 85 / 0
            }
            return null
        }

        /**
         * Selector 5 passes the command logs to the presenter's updateSelection. It is reached
         * from the instance setMaxEms and from the dispatcher's default branch.
         */
        private fun isDecoratedIdentitySupported(args: Array<Any?>): Any? {
            val callArgs = arrayOf<Any?>(args[0] as handleTouchInput)
            val list = args[1] as List<CommandLog>
            val i = 2 % 2
            val head = updateHead
            // -2 - x.inv() equals x - 1; with x = head + 8, flowCounter becomes updateHead + 7.
            val i1 = -2 - ((head xor 8) + ((head and 8) shl 1)).inv()
            flowCounter = i1 % 128
            if (i1 % 2 != 0) {
                (registerServiceInfoCallback(callArgs, 1008207435, -1008207427,
                    (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
                        .applicationContext.resources.getString(2132082980).substring(0, 3).length - 533017768) as DeviceListPresenter)
                    .updateSelection(list)
                throw NullPointerException()
            }
            (registerServiceInfoCallback(callArgs, 1008207435, -1008207427,
                (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
                    .applicationContext.resources.getString(2132082980).substring(0, 3).length - 533017768) as DeviceListPresenter)
                .updateSelection(list)
            val head1 = updateHead
            val i2 = head1 and 0x2b
            // Subtracting (2 * i2).inv() and then 1 adds 2 * i2, so the result is (head xor 43) +
            // 2 * (head and 43), which is head + 43.
            val i3 = ((head1 or 0x2b) and i2.inv()) - (-(-(i2 shl 1))).inv() - 1
            flowCounter = i3 % 128
            val i4 = i3 % 2
            return null
        }

        /**
         * Selector 3, run from onReaderClick, passes the clicked ReaderInfo to the presenter's
         * reportItem.
         */
        private fun registerServiceInfoCallback(args: Array<Any?>): Any? {
            val callArgs = arrayOf<Any?>(args[0] as handleTouchInput)
            val position = args[1] as ReaderInfo
            val i = 2 % 2
            // -2 - (updateHead + 126).inv() is updateHead + 125.
            val i1 = -2 - (updateHead + 126).inv()
            flowCounter = i1 % 128
            val i2 = i1 % 2
            (registerServiceInfoCallback(callArgs, 1008207435, -1008207427,
                (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
                    .applicationContext.resources.getString(2132082980).substring(0, 3).length - 533017768) as DeviceListPresenter)
                .reportItem(position)
            val i3 = flowCounter
            val i4 = (i3 and 0xd) + (i3 or 0xd)
            updateHead = i4 % 128
            if (i4 % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * Selector 7, run from onSelectedReaderClick, passes the ReaderInfo to the presenter's
         * reportStatus.
         */
        private fun isTerminalPrivacyDisabled(args: Array<Any?>): Any? {
            val callArgs = arrayOf<Any?>(args[0] as handleTouchInput)
            val position = args[1] as ReaderInfo
            val i = 2 % 2
            val i1 = updateHead + 33
            flowCounter = i1 % 128
            val i2 = i1 % 2
            (registerServiceInfoCallback(callArgs, 1008207435, -1008207427,
                (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
                    .applicationContext.resources.getString(2132082980).substring(0, 3).length - 533017768) as DeviceListPresenter)
                .reportStatus(position)
            val head = updateHead
            val i3 = head and 0x17
            // The shift-and-subtract form is head + 0x17, or head + 23.
            val i4 = (((head xor 0x17) or i3) shl 1) - (-((head or 0x17) and i3.inv())).inv() - 1
            flowCounter = i4 % 128
            if (i4 % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * Selector 6 dispatches again with 43947084 + -43947080 = 4, so the activity finishes
         * through setIconSize.
         */
        private fun scheduleImpl(args: Array<Any?>): Any? {
            val callArgs = arrayOf<Any?>(args[0] as handleTouchInput)
            val i = 2 % 2
            val i1 = flowCounter
            val i2 = i1 and 0x75
            val i3 = i1 or 0x75
            // Twice (flowCounter or 0x75) minus (flowCounter xor 0x75) is flowCounter + 117.
            val i4 = ((i2 or i3) shl 1) - (i3 xor i2)
            updateHead = i4 % 128
            if (i4 % 2 == 0) {
                registerServiceInfoCallback(callArgs, 43947084, -43947080, System.currentTimeMillis().toInt())
                val i5 = 9 / 0
            } else {
                registerServiceInfoCallback(callArgs, 43947084, -43947080, System.currentTimeMillis().toInt())
            }
            return null
        }

        /**
         * Finishes the given activity by dispatching directly with selector 4.
         */
        private fun setIconSize(input: handleTouchInput) {
            registerServiceInfoCallback(arrayOf<Any?>(input), 43947084, -43947080, System.currentTimeMillis().toInt())
        }

        /**
         * An entry point for callers outside the class. The numbers add up to 10, so the call goes
         * through lookAheadTest and ends in showItems with this list.
         */
        @JvmStatic
        fun registerServiceInfoCallback(input: handleTouchInput, list: List<*>) {
            registerServiceInfoCallback(arrayOf<Any?>(input, list), 1700351266, -1700351256,
                System.currentTimeMillis().toInt())
        }

        /**
         * The numbers add up to 0, which is outside 1..12, so the default setMaxEms runs and the
         * list reaches updateSelection through selector 5.
         */
        @JvmStatic
        fun createTranslationAppearAnimator(input: handleTouchInput, list: List<*>) {
            registerServiceInfoCallback(arrayOf<Any?>(input, list), -375802620, 375802620,
                System.currentTimeMillis().toInt())
        }

        /**
         * The numbers add up to 6, which selects scheduleImpl; that dispatches selector 4 and
         * finishes the activity.
         */
        @JvmStatic
        fun Ed25519KeyFormat(input: handleTouchInput) {
            registerServiceInfoCallback(arrayOf<Any?>(input), -399335863, 399335869, System.currentTimeMillis().toInt())
        }
    }
}
