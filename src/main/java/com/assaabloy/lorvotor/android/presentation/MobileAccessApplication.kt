package com.assaabloy.lorvotor.android.presentation

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import com.assaabloy.lorvotor.api.ApiConfiguration
import com.assaabloy.lorvotor.api.LorvoTorApi
import com.assaabloy.lorvotor.api.LorvoTorException
import com.assaabloy.lorvotor.api.ble.BluetoothMode
import com.assaabloy.lorvotor.api.ble.OpeningTrigger
import com.assaabloy.lorvotor.api.ble.ScanConfiguration
import com.assaabloy.seos.access.Session
import com.assaabloy.seos.access.commands.Command
import com.assaabloy.seos.access.commands.Commands
import com.assaabloy.seos.access.domain.Oid
import com.selbevia.origo.api.OrigoLorvoTorException
import com.selbevia.origo.api.ble.OrigoBluetoothMode
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import javax.inject.Inject
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import o.BaseApplication
import app.mobile.access.android.feature.reader.trigger.BurstScanOpeningTrigger
import app.mobile.access.android.feature.reader.wear.WearConnection
import app.mobile.access.android.feature.reader.wear.WearManager
import app.mobile.access.android.feature.reader.wear.WearMessageHandler
import app.mobile.access.android.feature.preferences.AppPreferenceHelper
import app.mobile.access.android.feature.notification.NotificationListManager
import app.core.main.android.domain.usecase.GetActivityLogUseCase
import app.mobile.access.android.feature.contactless.ContactlessServices
import app.mobile.access.android.feature.contactless.UnlockActionReceiver
import app.mobile.access.android.feature.contactless.RestrictContactless
import app.mobile.access.android.feature.restriction.ContactlessRestrictions
import app.keys.sdk.LorvoTorApiFacade
import app.keys.sdk.core.LorvoTorInfo
import app.keys.sdk.core.LorvoTorSdk
import app.keys.sdk.core.ReaderInfoProvider
import app.keys.sdk.core.SdkConfiguration
import app.keys.sdk.core.SdkEventParameters
import app.keys.sdk.core.ble.BleStateObserver
import app.keys.sdk.core.ble.PrimaryOpeningTrigger
import app.keys.sdk.core.ble.SdkOpeningTrigger
import app.keys.sdk.core.ble.SdkScanConfiguration
import app.keys.sdk.core.ble.SecondaryOpeningTrigger
import app.keys.sdk.core.nfc.NfcStateReceiver
import app.keys.sdk.core.nfc.SdkNfcConfiguration
import app.keys.sdk.core.settings.SdkSettings
import app.keys.sdk.util.SdkEventDispatcher
import common.AppSettings

class MobileAccessApplication : BaseApplication(), LorvoTorApiFacade,
    Application.ActivityLifecycleCallbacks {

    private val logger: Logger = LoggerFactory.getLogger("MobileAccessApplication")

    @Inject
    lateinit var origoLorvoTorApi: LorvoTorSdk

    @Inject lateinit var burstScanOpeningTrigger: BurstScanOpeningTrigger

    @Inject
    lateinit var preferenceHelper: AppPreferenceHelper

    @Inject lateinit var contactLessServices: ContactlessServices
    @Inject lateinit var restrictContactless: RestrictContactless
    @Inject lateinit var notificationListManager: NotificationListManager
    @Inject lateinit var getActivityLogUseCase: GetActivityLogUseCase

    lateinit var wearManager: WearManager

    var activityResumed = false
    var contactlessEnabled: Boolean = false
    private val appSettings by lazy { AppSettings(this) }

    fun appSettings(): AppSettings = appSettings

    /** An alpha build carries "alpha" in its version name. */
    fun isAlphaBuild(): Boolean =
        packageManager.getPackageInfo(packageName, 0).versionName?.contains("alpha", true) == true

    /** Ready once the SDK has been initialized. */
    fun isReady(): Boolean = origoLorvoTorApi.isInitialized()

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
        AppCenter.start(
            this, "", Analytics::class.java,
            Crashes::class.java
        )
        // Removes the application's tasks from the recents list
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.appTasks?.apply {
            if (isNullOrEmpty()) return@apply
            forEach { task ->
                task.setExcludeFromRecents(true)
            }
        }
        origoLorvoTorApi.attach(this)
        val helper = preferenceHelper
        if (!helper.preferences.getBoolean(helper.lorvoTorSdkInitializedKey, false)) {
            if (!SdkSettings.getBoolean("", false) &&
                (preferenceHelper.getKeyCount() == 0 || preferenceHelper.isResetPending())
            ) {
                return
            }
        }

        initializeLorvoTorSdk()
    }

    fun initializeLorvoTorSdk() {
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

            val sdkOpeningTriggers = listOf<SdkOpeningTrigger>(
                PrimaryOpeningTrigger(this),
                SecondaryOpeningTrigger(this),
                burstScanOpeningTrigger
            )
            val openingTriggers = ArrayList<OpeningTrigger>()
            for (trigger in ArrayList<SdkOpeningTrigger>(sdkOpeningTriggers)) {
                openingTriggers.add(trigger.toOpeningTrigger())
            }
            val scanConfigurationBuilder = ScanConfiguration.Builder(openingTriggers, 2)
            scanConfigurationBuilder.setAllowBackgroundScanning(true)
            val origoBluetoothMode = OrigoBluetoothMode.DUAL
            val bluetoothMode = when (origoBluetoothMode) {
                OrigoBluetoothMode.DUAL -> BluetoothMode.DUAL
                OrigoBluetoothMode.PERIPHERAL -> BluetoothMode.PERIPHERAL
                else -> BluetoothMode.CENTRAL
            }
            scanConfigurationBuilder.setBluetoothModeIfSupported(bluetoothMode)
            val scanConfiguration = SdkScanConfiguration(scanConfigurationBuilder.build()!!)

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
            check(origoLorvoTorApi.isInitialized())
        }

        val contactlessServices = contactLessServices
        val unlockActionReceiver = UnlockActionReceiver(contactlessServices)
        ContextCompat.registerReceiver(
            contactlessServices.context,
            unlockActionReceiver,
            IntentFilter(contactlessServices.context.packageName + ".UNLOCK_EXTRA_OPEN_ACTION"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        BleStateObserver(contactlessServices.context).addListener(contactlessServices)
        val nfcStateReceiver = NfcStateReceiver(contactlessServices.context)
        nfcStateReceiver.listener = contactlessServices
        nfcStateReceiver.registrar.registerReceiver(nfcStateReceiver)

        var isWearAppInstalled = false
        try {
            packageManager.getPackageInfo("com.google.android.wearable.app", PackageManager.GET_META_DATA)
            isWearAppInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
        }
        if (isWearAppInstalled) {
            val bleStateObserver = BleStateObserver(this)
            val broadcastManager = LocalBroadcastManager.getInstance(this)
            val wearMessageHandler = WearMessageHandler()
            val wearConnection = WearConnection(this, wearMessageHandler)
            wearManager = WearManager(this, bleStateObserver, broadcastManager, wearConnection)
            contactlessServices.burstScanOpeningTrigger.listeners.add(wearManager)
            val manager = wearManager
            manager.broadcastManager.registerReceiver(
                manager.wearEventReceiver,
                IntentFilter("wearListenerServiceEvent")
            )
            manager.bleStateObserver.addListener(manager)
        }

        val restrictContactless = restrictContactless
        restrictContactless.lorvoTorApi.lorvoTor.addListener(restrictContactless)
        val userPresentReceiver = restrictContactless.userPresentReceiver
        val userPresentFilter = IntentFilter()
        userPresentFilter.addAction("android.intent.action.USER_PRESENT")
        userPresentReceiver.context.registerReceiver(userPresentReceiver, userPresentFilter)
        val screenStateReceiver = restrictContactless.screenStateReceiver
        val screenStateFilter = IntentFilter()
        screenStateFilter.addAction("android.intent.action.SCREEN_ON")
        screenStateFilter.addAction("android.intent.action.SCREEN_OFF")
        screenStateReceiver.context.registerReceiver(screenStateReceiver, screenStateFilter)
        val lifecycleListener = restrictContactless.activityLifecycleListener
        (lifecycleListener.application as Application).registerActivityLifecycleCallbacks(lifecycleListener)
        SdkSettings.listenerRegistry.register(restrictContactless)

        var session: Session? = null
        try {
            restrictContactless.logger.info("activateContactless")
            session = restrictContactless.lorvoTorApi.lorvoTor.openSeosAccessApiSession(
                LorvoTorInfo.SEOS_SESSION_TYPE
            )
            val command: Command<Void> = Commands.globalEnableDisableAdfSelection(Oid.State.ENABLED)
            session?.execute(command)
        } catch (e: Exception) {
            restrictContactless.logger
                .error("Unable to enable contactless", e)
        } finally {
            session?.run { close() }
        }
        restrictContactless.setContactlessEnabled(true)
        ContactlessRestrictions.refresh(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        if (!::wearManager.isInitialized) {
            return
        }
        val manager = wearManager
        manager.broadcastManager.unregisterReceiver(manager.wearEventReceiver)
        val wearConnection = manager.wearConnection
        LocalBroadcastManager.getInstance(wearConnection.context)
            .unregisterReceiver(wearConnection.messageReceiver)
        wearConnection.handler.release(wearConnection.context)
        val bleStateObserver = manager.bleStateObserver
        bleStateObserver.listener = null
        bleStateObserver.receiver.unregisterReceiver()
    }

    override val lorvoTor: LorvoTorInfo
        get() = origoLorvoTorApi.lorvoTor
    override val readerConnectionController: ReaderInfoProvider
        get() = origoLorvoTorApi.origiReaderConnectionController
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
