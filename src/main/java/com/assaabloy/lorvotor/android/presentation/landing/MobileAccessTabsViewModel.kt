/*
 * Decides which setup prompt the landing screen needs by checking NFC support, runtime
 * permissions, the Bluetooth adapter and the GPS provider, and reports each outcome by setting one
 * of its LiveData flags for observers. checkNfcState runs the first check. handlePermissionResult
 * continues after a permission dialog and hands off to checkBackgroundLocation,
 * checkBluetoothState and checkBluetoothEnabled, which share the same GPS-then-Bluetooth order.
 * Every flag is written with .value, so these methods must run on the main thread.
 */
package com.assaabloy.lorvotor.android.presentation.landing

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.core.main.android.presentation.base.BaseViewModel
import app.mobile.access.android.feature.notification.NotificationListManager
import kotlinx.coroutines.CoroutineScope
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class MobileAccessTabsViewModel(internal val context: Context) : BaseViewModel() {

    companion object {
        val logger: Logger = LoggerFactory.getLogger("MobileAccessTabsViewModel")
    }

    /**
     * Set true on NFC-capable devices when NFC is off and Bluetooth or location is not usable, and
     * set false on devices without NFC under the matching conditions.
     */
    internal val locationState: MutableLiveData<Boolean> = MutableLiveData()
    internal val backgroundLocationState: MutableLiveData<Boolean> = MutableLiveData()
    internal val bluetoothState: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Set true only when fine location was refused and Android reports that a rationale should be
     * shown.
     */
    internal val locationRationaleState: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Only ever set to false, from the Bluetooth branch of handlePermissionResult.
     */
    internal val bluetoothPermissionState: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Set true only on Android 12 (API 31) and above, when an enabled Bluetooth adapter exists.
     */
    internal val bluetoothReadyState: MutableLiveData<Boolean> = MutableLiveData()

    internal val fineLocationPermission = Manifest.permission.ACCESS_FINE_LOCATION
    internal val backgroundLocationPermission = Manifest.permission.ACCESS_BACKGROUND_LOCATION

    /**
     * Both must be assigned before first read; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var permissionHelper: NotificationListManager
    lateinit var scope: CoroutineScope

    var tabElevation: Float = 0f
    var currentTag = ""

    val initialTab = 1

    /**
     * Nothing is posted when NFC exists and is enabled. Example: an Android 11 device with NFC
     * off, fine location granted, Bluetooth on and GPS off reaches the pre-S branch, fails
     * isLocationEnabled() and posts locationState = true. Without the NFC feature the same checks
     * post false instead.
     */
    fun checkNfcState() {
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)) {
            val adapter = NfcAdapter.getDefaultAdapter(context)
            if (adapter == null || !adapter.isEnabled) {
                // From Android 12, Bluetooth access is gated by the SCAN, ADVERTISE and CONNECT
                // runtime permissions. All three must be granted before the adapter is queried;
                // otherwise location is flagged.
                if (SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) ==
                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADVERTISE) ==
                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) ==
                        PackageManager.PERMISSION_GRANTED) {

                        // getDefaultAdapter returns null on hardware without Bluetooth, hence the
                        // null check before isEnabled.
                        val bAdapter = BluetoothAdapter.getDefaultAdapter()
                        if (bAdapter != null && bAdapter.isEnabled) {
                            bluetoothReadyState.value = true
                        } else {
                            locationState.value = true
                        }
                    } else {
                        locationState.value = true
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(context, fineLocationPermission) == PackageManager.PERMISSION_GRANTED) {
                        val bAdapter = BluetoothAdapter.getDefaultAdapter()
                        // Because of short-circuit order, GPS is queried only when an enabled
                        // adapter exists.
                        if (bAdapter == null || !bAdapter.isEnabled || !isLocationEnabled()) {
                            locationState.value = true
                        }
                    } else {
                        locationState.value = true
                    }
                }
            }
        } else {
            if (ContextCompat.checkSelfPermission(context, fineLocationPermission) == PackageManager.PERMISSION_GRANTED) {
                val bAdapter = BluetoothAdapter.getDefaultAdapter()
                if (bAdapter == null || !bAdapter.isEnabled || !isLocationEnabled()) {
                    locationState.value = false
                }
            } else {
                locationState.value = false
            }
        }
    }

    /**
     * When a grant arrives, Android 11+ goes on to the background-location check and older
     * versions go straight to the GPS and Bluetooth checks. When the permission is refused, the
     * rationale is flagged if Android allows one; otherwise the GPS and Bluetooth checks still
     * run.
     */
    fun handlePermissionResult(requestCode: Int, activity: Activity) {
        // 0: location permission request; otherwise the Bluetooth permission request
        if (requestCode == 0) {
            if (ContextCompat.checkSelfPermission(activity, fineLocationPermission) == PackageManager.PERMISSION_GRANTED) {
                if (SDK_INT >= Build.VERSION_CODES.R) {
                    checkBackgroundLocation(activity = activity)
                } else {
                    if (isLocationEnabled()) {
                        checkBluetoothEnabled()
                    } else {
                        bluetoothState.value = false
                    }
                }
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, fineLocationPermission)) {
                    locationRationaleState.value = true
                } else {
                    if (isLocationEnabled()) {
                        checkBluetoothEnabled()
                    } else {
                        bluetoothState.value = false
                    }
                }
            }
        } else {
            // Only BLUETOOTH_CONNECT decides the grant. When it is missing, false is posted if
            // Android would not show a rationale for at least one of the three Bluetooth
            // permissions.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                checkBluetoothEnabled()
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.BLUETOOTH_SCAN) ||
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.BLUETOOTH_ADVERTISE) ||
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.BLUETOOTH_CONNECT)) {
                    bluetoothPermissionState.value = false
                }
            }
        }
    }

    /**
     * Opens the system details page for this app. ACTION_APPLICATION_DETAILS_SETTINGS needs a
     * package: URI, and starting from an Activity means no FLAG_ACTIVITY_NEW_TASK is needed.
     */
    fun openAppSettings(activity: Activity) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:" + context.packageName)
        activity.startActivity(intent)
    }

    /**
     * If a rationale for background location should be shown, false is posted and the chain stops;
     * otherwise the GPS and Bluetooth checks run.
     */
    fun checkBackgroundLocation(activity: Activity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, backgroundLocationPermission)) {
            backgroundLocationState.value = false
        } else {
            checkBluetoothState()
        }
    }

    fun checkBluetoothState() {
        if (isLocationEnabled()) {
            checkBluetoothEnabled()
        } else {
            bluetoothState.value = false
        }
    }

    /**
     * An absent or disabled adapter posts bluetoothState = true. An enabled adapter posts
     * bluetoothReadyState = true on Android 12+ and posts nothing below that.
     */
    fun checkBluetoothEnabled() {
        val btAdapter = BluetoothAdapter.getDefaultAdapter()
        if (btAdapter != null && btAdapter.isEnabled) {
            if (SDK_INT >= Build.VERSION_CODES.S) {
                bluetoothReadyState.value = true
            }
        } else {
            bluetoothState.value = true
        }
    }

    /**
     * Only the GPS provider counts, so a device with just network location enabled reads as
     * disabled.
     */
    @Suppress("DEPRECATION")
    fun isLocationEnabled(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE)
        return (locationManager as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
