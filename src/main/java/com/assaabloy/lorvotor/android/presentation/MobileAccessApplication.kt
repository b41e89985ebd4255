/*
 * Application class that decides at process start whether to bring up the access SDK and, if it
 * does, configures and starts it and then builds the contactless chain. onCreate registers the app
 * as its own activity lifecycle callback. It attaches the SDK, then calls initializeLorvoTorSdk
 * unless a set of conditions says to skip it. initializeLorvoTorSdk configures the SDK only when
 * it is not yet initialized. On every call, though, it builds a new ContactlessService and
 * RestrictContactless and registers new radio listeners. The lazily built burstScanOpeningTrigger
 * is shared by the scan configuration and the contactless service. LorvoTorApiFacade is met by
 * delegating to the injected origoLorvoTorApi.
 */
package com.assaabloy.lorvotor.android.presentation

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.assaabloy.lorvotor.api.ApiConfiguration
import com.assaabloy.lorvotor.api.LorvoTorApi
import com.assaabloy.lorvotor.api.LorvoTorException
import com.assaabloy.lorvotor.api.ble.BluetoothMode
import com.assaabloy.lorvotor.api.ble.OpeningTrigger
import com.assaabloy.lorvotor.api.ble.ScanConfiguration
import com.assaabloy.lorvotor.android.about.AccessLog
import com.assaabloy.lorvotor.android.extensions.ContactlessService
import com.assaabloy.lorvotor.android.extensions.ble.BurstScanOpeningTrigger
import com.assaabloy.lorvotor.android.extensions.wear.WearManager
import com.assaabloy.lorvotor.android.extensions.widgets.UnlockNotification
import com.assaabloy.lorvotor.android.reader.ReaderFeedbackController
import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences
import com.assaabloy.lorvotor.android.settings.RestrictContactless
import com.selbevia.origo.api.OrigoApiHolder
import com.selbevia.origo.api.OrigoLorvoTorException
import com.selbevia.origo.api.ble.OrigoBluetoothMode
import com.selbevia.origo.api.ble.OrigoOpeningTrigger
import com.selbevia.origo.api.ble.OrigoReaderConnectionCallback
import com.selbevia.origo.api.ble.OrigoSeamlessOpeningTrigger
import com.selbevia.origo.api.ble.OrigoTwistAndGoOpeningTrigger
import com.selbevia.origo.api.hce.OrigoHceConnectionCallback
import core.WearTriggerHandler
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import javax.inject.Inject
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import o.BaseApplication
import o.WearSyncListener
import app.mobile.access.android.feature.preferences.AppPreferenceHelper
import app.mobile.access.android.feature.notification.NotificationListManager
import app.core.main.android.domain.usecase.GetActivityLogUseCase
import app.mobile.access.android.feature.restriction.ContactlessRestrictions
import app.keys.sdk.LorvoTorApiFacade
import app.keys.sdk.core.LorvoTorInfo
import app.keys.sdk.core.LorvoTorSdk
import app.keys.sdk.core.ReaderInfoProvider
import app.keys.sdk.core.SdkConfiguration
import app.keys.sdk.core.SdkEventParameters
import app.keys.sdk.core.ble.BleStateObserver
import app.keys.sdk.core.ble.SdkScanConfiguration
import app.keys.sdk.core.nfc.NfcStateReceiver
import app.keys.sdk.core.nfc.SdkNfcConfiguration
import app.keys.sdk.core.settings.SdkSettings
import app.keys.sdk.util.SdkEventDispatcher
import common.AppSettings

class MobileAccessApplication : BaseApplication(), LorvoTorApiFacade,
    Application.ActivityLifecycleCallbacks {

    private val logger: Logger = LoggerFactory.getLogger("MobileAccessApplication")

    /**
     * Read in onCreate right after super.onCreate(); any read before injection throws
     * UninitializedPropertyAccessException, as for every lateinit here.
     */
    @Inject
    lateinit var origoLorvoTorApi: LorvoTorSdk

    /** Made on first use: the SDK start hands it to the scan configuration, the contactless service bursts it. */
    val burstScanOpeningTrigger: BurstScanOpeningTrigger by lazy { BurstScanOpeningTrigger() }

    @Inject
    lateinit var preferenceHelper: AppPreferenceHelper

    /**
     * Assigned only in initializeLorvoTorSdk, so it stays unassigned, and throws when read, if
     * onCreate returned before initialization.
     */
    lateinit var contactLessServices: ContactlessService
    /** The contactless chain's restriction, built with the chain once the SDK starts (a device with keys). */
    var restrictContactless: RestrictContactless? = null
    @Inject lateinit var notificationListManager: NotificationListManager
    @Inject lateinit var getActivityLogUseCase: GetActivityLogUseCase

    /**
     * Stays null unless the Wear manager app was installed when initializeLorvoTorSdk ran.
     */
    var wearManager: WearManager? = null

    /**
     * Set true by onActivityResumed and false by onActivityPaused for whichever activity of this
     * app fires them; no other code shown changes it.
     */
    var activityResumed = false
    /** Whether contactless runs now, as the restriction last decided ("allow mobile access when"). */
    val contactlessEnabled: Boolean
        get() = restrictContactless?.isContactlessOn == true
    /**
     * Built on the first call to appSettings(), not at application creation.
     */
    private val appSettings by lazy { AppSettings(this) }

    fun appSettings(): AppSettings = appSettings

    /** An alpha build carries "alpha" in its version name. */
    fun isAlphaBuild(): Boolean =
        packageManager.getPackageInfo(packageName, 0).versionName?.contains("alpha", true) == true

    /** Ready once the SDK has been initialized. */
    fun isReady(): Boolean = origoLorvoTorApi.isInitialized()

    /**
     * The order matters: super.onCreate() first, then lifecycle registration, then attaching the
     * SDK, then the gate that may return before initialization.
     */
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
        AppCenter.start(
            this, "", Analytics::class.java,
            Crashes::class.java
        )
        // Removes the application's tasks from the recents list
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // appTasks can be empty, for example at a cold start with no task, and the early return
        // then skips the loop.
        activityManager.appTasks?.apply {
            if (isNullOrEmpty()) return@apply
            forEach { task ->
                task.setExcludeFromRecents(true)
            }
        }
        // Attached before the gate, so the SDK has the application even when initialization is
        // skipped below.
        origoLorvoTorApi.attach(this)
        val helper = preferenceHelper
        // Initialization is skipped only when no SDK-initialized flag is stored, the SdkSettings
        // flag is false, and there are zero keys or a reset is pending. For example, a fresh
        // install with 0 keys returns here, while a stored flag of true initializes whatever the
        // key count.
        if (!helper.preferences.getBoolean(helper.lorvoTorSdkInitializedKey, false)) {
            if (!SdkSettings.getBoolean("", false) &&
                (preferenceHelper.getKeyCount() == 0 || preferenceHelper.isResetPending())
            ) {
                // Returning leaves restrictContactless null, so contactlessEnabled reads false
                // until initializeLorvoTorSdk is called.
                return
            }
        }

        initializeLorvoTorSdk()
    }

    fun initializeLorvoTorSdk() {
        // Reading the lazy property here creates the trigger even when the SDK is already
        // initialized, because the contactless service below needs it.
        val burstScanOpeningTrigger = burstScanOpeningTrigger
        if (!origoLorvoTorApi.isInitialized()) {
            val lorvoTorSdk = origoLorvoTorApi
            val configurationBuilder = ApiConfiguration.Builder()
            configurationBuilder.setApplicationId("")
            configurationBuilder.setApplicationDescription("Acme Mobile Access - 4.0.2 (230621894)")
            val nfcConfiguration = SdkNfcConfiguration.Builder().build()
            configurationBuilder.setNfcParameters(nfcConfiguration)
            if (nfcConfiguration == null) {
                val defaultNfcBuilder = SdkNfcConfiguration.Builder()
                defaultNfcBuilder.nfcBuilder.unsafe_setAttemptNfcWithScreenOff(true)
                configurationBuilder.setNfcParameters(defaultNfcBuilder.build())
            }
            val sdkConfiguration = SdkConfiguration(configurationBuilder.build())

            // The three triggers are converted one by one with toOpeningTrigger, in list order,
            // into the type ScanConfiguration.Builder accepts.
            val sdkOpeningTriggers = listOf<OrigoOpeningTrigger>(
                OrigoSeamlessOpeningTrigger(),
                OrigoTwistAndGoOpeningTrigger(this),
                burstScanOpeningTrigger
            )
            val openingTriggers = ArrayList<OpeningTrigger>()
            for (trigger in ArrayList<OrigoOpeningTrigger>(sdkOpeningTriggers)) {
                openingTriggers.add(trigger.toOpeningTrigger())
            }
            val scanConfigurationBuilder = ScanConfiguration.Builder(openingTriggers, 2)
            scanConfigurationBuilder.setAllowBackgroundScanning(true)
            val origoBluetoothMode = OrigoBluetoothMode.DUAL
            // origoBluetoothMode is fixed to DUAL just above, so this mapping always yields
            // BluetoothMode.DUAL. setBluetoothModeIfSupported then decides whether the device can
            // use it.
            val bluetoothMode = when (origoBluetoothMode) {
                OrigoBluetoothMode.DUAL -> BluetoothMode.DUAL
                OrigoBluetoothMode.PERIPHERAL -> BluetoothMode.PERIPHERAL
                else -> BluetoothMode.CENTRAL
            }
            scanConfigurationBuilder.setBluetoothModeIfSupported(bluetoothMode)
            // The !! throws NullPointerException if the builder returns null, and that aborts the
            // whole initialization.
            val scanConfiguration = SdkScanConfiguration(scanConfigurationBuilder.build()!!)

            // The application, the attach call, the default shared preferences and the client tag
            // are set on the SDK before lorvoTorApi.initialize is called below.
            lorvoTorSdk.application = this
            lorvoTorSdk.attach(this)
            lorvoTorSdk.preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this)
            lorvoTorSdk.clientTag = "Acme-Origo-MobileAccess"
            val lorvoTorApi: LorvoTorApi = lorvoTorSdk.lorvoTorApi
            // Rebuild the API configuration from the SDK configuration
            val apiConfiguration = ApiConfiguration.Builder()
                .setApplicationId(sdkConfiguration.apiConfiguration.applicationId())
                .setApplicationDescription(sdkConfiguration.apiConfiguration.applicationDescription())
                .setEnvironment(sdkConfiguration.apiConfiguration.environment())
                .setEventParameters(SdkEventParameters.DEFAULT)
                .setNfcParameters(sdkConfiguration.nfcParameters)
                .setNetworkParameters(sdkConfiguration.networkParameters)
                .setAppIdForNotification(sdkConfiguration.apiConfiguration.appIdForNotification())
                .build()
            lorvoTorApi.initialize(this, apiConfiguration, scanConfiguration.scanConfiguration)
            // A LorvoTorException while registering listeners or starting services is only logged;
            // the check below then decides whether startup continues.
            try {
                lorvoTorSdk.registerListeners()
                LorvoTorSdk.setApiVersion(
                    lorvoTorSdk.lorvoTorApi.lorvoTor.endpointInfo.lorvoTorAPIVersion
                )
                lorvoTorSdk.lorvoTorApi.lorvoTor.endpointInfo.lorvoTorAPIVersion
                lorvoTorSdk.eventDispatcher = SdkEventDispatcher()
                lorvoTorSdk.startServices()
            } catch (e: LorvoTorException) {
                lorvoTorSdk.logger.error(
                    LorvoTorSdk.decode(intArrayOf(), "", false).intern() + e.message
                )
            }
            // Throws IllegalStateException if the SDK still reports not initialized, so the
            // contactless chain is never built over an uninitialized SDK.
            check(origoLorvoTorApi.isInitialized())
        }

        // The contactless chain over the Origo facade, as the drawer app builds it: the service
        // (open requests, scan and HCE), the watch's side when the Wear app is installed, and the
        // restriction, which applies the "allow mobile access when" setting from now on.
        val lorvoTor = OrigoApiHolder.getInstance().orCreateOrigoLorvoTor
        // This one preferences instance is shared by the service, the feedback controller, the
        // restriction, the unlock notification and the Wear manager.
        val preferences = LorvoTorPreferences(this)
        // burstScanOpeningTrigger fills the last two parameters, so the service works with the
        // same trigger object that the scan configuration above received.
        contactLessServices = ContactlessService(this, lorvoTor, preferences,
            ReaderFeedbackController(this, preferences), AccessLog.getInstance(),
            OrigoApiHolder.getInstance().connectionController, OrigoReaderConnectionCallback(this),
            OrigoHceConnectionCallback(this), burstScanOpeningTrigger, burstScanOpeningTrigger)
        val restriction = RestrictContactless(this, preferences, lorvoTor, contactLessServices,
            UnlockNotification(this, preferences, lorvoTor))
        restrictContactless = restriction
        // Bluetooth or NFC coming back on: the restriction decides again whether scanning runs.
        val radioListener = object : BleStateObserver.Listener, NfcStateReceiver.Listener {
            override fun onBleStateChanged(enabled: Boolean) = restriction.decideContactlessOnOrOff()
            override fun onNfcStateChanged(enabled: Boolean) = restriction.decideContactlessOnOrOff()
        }
        BleStateObserver(this).addListener(radioListener)
        val nfcStateReceiver = NfcStateReceiver(this)
        nfcStateReceiver.listener = radioListener
        // The receiver registers itself through its own registrar after its listener is set, so no
        // state change reaches it without a listener.
        nfcStateReceiver.registrar.registerReceiver(nfcStateReceiver)

        if (WearManager.isWearManagerAppInstalled(this)) {
            val manager = WearManager(this, OrigoReaderConnectionCallback(this),
                LocalBroadcastManager.getInstance(this), preferences,
                WearTriggerHandler(this, WearSyncListener()))
            manager.startup()
            // The manager is added as a readers-in-range listener, so it hears the readers the
            // contactless service finds.
            contactLessServices.addReadersInRangeListener(manager)
            wearManager = manager
        }

        // Created last, after the radio listeners and the Wear manager are in place, so its first
        // decision sees the complete chain.
        restriction.create()
        ContactlessRestrictions.refresh(this)
    }

    /**
     * Android documents that onTerminate is called only on emulated processes, so on devices the
     * Wear manager teardown here does not run.
     */
    override fun onTerminate() {
        super.onTerminate()
        wearManager?.teardown()
    }

    override val lorvoTor: LorvoTorInfo
        get() = origoLorvoTorApi.lorvoTor
    override val readerConnectionController: ReaderInfoProvider
        get() = origoLorvoTorApi.origiReaderConnectionController
    /**
     * Returns the cached setup-complete flag from lorvoTor. When reading it throws
     * OrigoLorvoTorException, the exception is logged at debug level and false is returned.
     */
    val isJalbeBexComplete2: Boolean
        get() {
            try {
                val isComplete = lorvoTor.isJalbeBexComplete
                logger.debug("Get cached endpoint setup complete: $isComplete")
                return isComplete
            } catch (failedException: OrigoLorvoTorException) {
                logger.debug("Failed to get is isJalbeBexComplete due to exception: $failedException")
            }
            return false
        }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        activityResumed = true
    }

    override fun onActivityPaused(activity: Activity) {
        activityResumed = false
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {}
}
