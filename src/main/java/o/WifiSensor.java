/*
 * Runs a Wi-Fi scanner on its own looper thread, started in the constructor, where a static
 * WifiHandler handles numbered messages: 2 sets up the lock, receivers and first scan, 1 marks
 * results as expected, 4 resets the radio, 3 tears everything down. startScan clears the shared
 * scanData, asks WifiManager for a scan and posts message 1 a second later. processScan runs from
 * the scan-results receiver and from message 1; it fills scanData and, once both have happened,
 * hands it to the listener and observer and starts the next scan. sensorState goes from 0 (or -1
 * if setup failed) to 1 when the looper runs, to 2 while scanning, and back to 1 on stop.
 */
package o;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.ISensorObserver;
import com.telmeno.naosdk.api.SensorConfigParam;
import com.telmeno.naosdk.api.TSENSORPOWERMODE;
import com.telmeno.naosdk.api.TSENSORTYPE;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Implemente le sensor Wifi
public final class WifiSensor extends SensorProxyBase {

	/**
	 * Broadcast filters built by message 2 and set back to null by message 3.
	 */
	private IntentFilter scanResultsFilter = null;
	private IntentFilter supplicantFilter = null;
	private IntentFilter stateChangeFilter = null;

	WifiManager wifiManager = null;
	/**
	 * Whether Wi-Fi was on when the looper started, refreshed again when message 2 sets up the
	 * scanner.
	 */
	private boolean wifiWasEnabled = false;
	
	/**
	 * Buffer for the scan in progress; lastScanData holds the same object, so its entries are
	 * cleared after each delivery and by every startScan.
	 */
	private WifiScanData scanData = null;
	private WifiScanData lastScanData = null;
	private WifiManager.WifiLock wifiLock = null;
	
	private ScanResultsReceiver scanReceiver = null;
	private SupplicantStateReceiver supplicantStateReceiver = null;
	private NetworkStateReceiver networkStateReceiver = null;
	
	/**
	 * Static, so shared by every instance; each run() replaces the handler. The flags keep each
	 * receiver from being registered twice.
	 */
	private static WifiHandler handler = null;
	private static boolean scanReceiverRegistered = false;
	private static boolean supplicantReceiverRegistered = false;
	private static boolean networkReceiverRegistered = false;
	
	/**
	 * scanPending is set by message 1 and cleared after a delivery; resetPending is true from the
	 * moment reset() posts message 4 until that reset runs or a non-empty scan cancels it.
	 */
	private boolean scanPending = false;
	private boolean resetPending = false;
	private boolean reserved = false;

	public WifiScanListener scanDataListener = null;
	
	/**
	 * scanRequestTime is stamped by startScan and drives the reset delay; scanStartTime is stamped
	 * when results are read.
	 */
	private long scanRequestTime, scanStartTime;

	/**
	 * disabled is true between a disableNetworks and the matching restoreNetworks, so neither runs
	 * twice in a row.
	 */
	private boolean wsOptim = false;
	private boolean disabled = false;
        private String lastBssid = null;

	/**
	 * Configurations removed by disableNetworks, added back by restoreNetworks.
	 */
	private ArrayList disabledNetworks = null;

        /**
         * rescanPending skips the automatic startScan at the end of processScan after a forced
         * mode toggle.
         */
        private boolean rescanPending = false;
        /**
         * Read by DataConnectionListener to skip a reset while measurements keep arriving.
         */
        long lastMeasurementTime = 0L;
        /**
         * Time since lastMeasureTime at each delivery; -1 until the first delivery.
         */
        private long lastScanInterval = -1;
        private long lastMeasureTime = 0L;

	private final class ScanResultsReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent i) {
			// Each scan-results broadcast appends the current results to scanData.
			processScan(true);
		}
	}

	private final class SupplicantStateReceiver extends BroadcastReceiver {
		private SupplicantState lastState = null;

		@Override
		public void onReceive(Context context, Intent i) {
			SupplicantState newState = i.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
			// The first broadcast only records the state; a reset is asked for only on a move from
			// COMPLETED straight to DISCONNECTED.
			if (lastState != null) {
				if ((lastState == SupplicantState.COMPLETED)
						&& (newState == SupplicantState.DISCONNECTED)) {
					reset();
				}
			}
			lastState = newState;
		}
	}

	private final class NetworkStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			Log.restricted(getClass().getName(),
								  "Net state --> " + netInfo.getState().name());
		}
	}

	// Cet handler effectue tous les traitements de la classe
	// Les actions sont executees dans le thread d'execution du handler et non dans celui de la classe
	static final class WifiHandler extends Handler {
		/**
		 * Weak reference so the static handler does not keep a sensor alive; messages are ignored
		 * once it is collected.
		 */
		private WeakReference sensorRef;
		
		public WifiHandler(WifiSensor sensor) {
			sensorRef = new WeakReference(sensor);
		}

		@Override
		public void handleMessage(Message msg) {
			boolean res = false;
			if (msg == null) {
			    return;
			}
			WifiSensor task = (WifiSensor)sensorRef.get();    
		    	if (task == null) {
		    	    return;
		    	}
						
			switch (msg.what) {
				// Resultats de scan attendus
				case 1:

					// If the receiver already filled scanData, deliver now; otherwise scanPending
					// stays true and the next scan-results broadcast delivers.
					task.scanPending = true;
					if (task.scanData != null) {
						if (task.scanData.entries.size() > 0) {
							task.processScan(false);
						}
					}
					break;

				// Reinitialisation du Wifi
				case 4:
	
					// Acts only while the scanner is running (state 2); the radio itself is cycled
					// off and on only when the supplicant is not COMPLETED.
					if ((task.wifiManager == null) || (task.wifiManager.isWifiEnabled())) {
						Log.restricted(task.getClass().getName(), "reset lvl1");
						int currentState = task.sensorState;
						if (currentState == 2) {
							task.setMode(1);
	
							if (task.wifiManager.getConnectionInfo() != null) {
								if (task.wifiManager.getConnectionInfo().getSupplicantState() != SupplicantState.COMPLETED) {
									Log.restricted(task.getClass().getName(),"reset lvl2");
									task.turnWifiOff();
									task.turnWifiOn();
								}
							}
							if (currentState == 2) {
								task.setMode(0);
							}
							// Clearing this lets reset() post another message 4.
							task.resetPending = false;
						}
					}
					break;

				// Initialisation du scanner (structures de donnees et receivers)
				case 2:
	
					task.wifiWasEnabled = ((task.wifiManager != null) && (task.wifiManager.isWifiEnabled()));
	
					// Setup only from state 1; in state 2 queued start messages are dropped, and
					// in state 0 or -1 the start is refused.
					if (task.sensorState == 1) {
						task.wifiLock = task.wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "com.example.sensor");

						// Not reference counted, so the single release in message 3 frees the lock
						// however many times it was acquired.
						task.wifiLock.setReferenceCounted(false);
							
						task.scanData = new WifiScanData();
						// State is 1 here, so the network disable/restore for the current wsOptim
						// value takes effect now.
						task.applyWsOptim(task.wsOptim);
						
						if (task.wifiLock != null) {
							if (!task.wifiLock.isHeld()) {
								try {
									task.wifiLock.acquire();
								}
								catch (Exception e) {
									Log.alwaysWarn(task.getClass().getName(), "cannot acquire Wifi Lock : " + e);
								}
							}
						}

						// Used to acquire scan results
						task.scanResultsFilter = new IntentFilter();
						task.scanResultsFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

						// Used to acquire supplicant state changes
						task.supplicantFilter = new IntentFilter();
						task.supplicantFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

						// Used to acquire network state changes
						task.stateChangeFilter = new IntentFilter();
						task.stateChangeFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
							
						task.scanReceiver = task.new ScanResultsReceiver();
						task.supplicantStateReceiver = task.new SupplicantStateReceiver();
						task.networkStateReceiver = task.new NetworkStateReceiver();

						// Register receiver
						if (task.scanReceiver != null) {
							if (task.context != null) {
								if (task.scanResultsFilter != null) {
									// The static flags stop a second registration when another
									// instance, or a repeated start, reaches this point.
									if (!scanReceiverRegistered) {

										task.context.registerReceiver(task.scanReceiver,
												task.scanResultsFilter, Context.RECEIVER_EXPORTED);
										scanReceiverRegistered = true;
									}
								}
							}
						}
	
						if (task.supplicantStateReceiver != null) {
							if (task.context != null) {
								if (task.supplicantFilter != null) {
									if (!supplicantReceiverRegistered) {

										task.context.registerReceiver(task.supplicantStateReceiver,
												task.supplicantFilter, Context.RECEIVER_EXPORTED);
										supplicantReceiverRegistered = true;
									}
								}
							}
						}
	
						if (task.networkStateReceiver != null) {
							if (task.context != null) {
								if (task.stateChangeFilter != null) {
									if (!networkReceiverRegistered) {

										task.context.registerReceiver(task.networkStateReceiver,
												task.stateChangeFilter, Context.RECEIVER_EXPORTED);
										networkReceiverRegistered = true;
									}
								}
							}
						}

						// Up to 10 attempts in all, 1 s apart, blocking this thread for about 9 s
						// at worst; the state becomes 2 even if every attempt fails.
						res = task.startScan();
						// Retry if startScan failed
						int timeout = 0;
						while (((timeout < 9) && (res == false))) {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
							}

							res = task.startScan();
							timeout++;
						}
							
						task.sensorState = 2;

						// reset() only acts when pendingValue is 0, so resets become possible from
						// here on.
						task.pendingValue = 0;
					} else if (task.sensorState == 2) {
						handler.removeMessages(2);
					} else {
						Log.alwaysWarn(task.getClass().getName(),
									   "cannot start Wifi scanner (not ready)");
					}
					break;

				// Arret du scanner
				case 3:
					// Drops every queued scan, reset, start and stop message so none fires after
					// the stop.
					if (handler != null) {
						handler.removeMessages(1);
						handler.removeMessages(4);
						handler.removeMessages(2);
						handler.removeMessages(3);
						task.scanPending = false;
					}

					if (task.sensorState == 2) {

						// Unregister receiver
						if (task.scanReceiver != null) {
							if (scanReceiverRegistered) {
								if (task.context != null) {
									try {
										task.context.unregisterReceiver(task.scanReceiver);
										// Each flag is cleared only when unregistering succeeded,
										// so a later stop can retry.
										scanReceiverRegistered = false;
									} catch (IllegalArgumentException e) {
										Log.alwaysError(task.scanReceiver.getClass().getName(),
												e.toString());
									}
								}
							}
						}

						if (task.supplicantStateReceiver != null) {
							if (supplicantReceiverRegistered) {
								if (task.context != null) {
									try {
										task.context.unregisterReceiver(task.supplicantStateReceiver);
										supplicantReceiverRegistered = false;
									} catch (IllegalArgumentException e) {
										Log.alwaysError(task.supplicantStateReceiver.getClass().getName(),
												e.toString());
									}
								}
							}
						}

						if (task.networkStateReceiver != null) {
							if (networkReceiverRegistered) {
								try {
									task.context.unregisterReceiver(task.networkStateReceiver);
									networkReceiverRegistered = false;
								} catch (IllegalArgumentException e) {
									Log.alwaysError(task.networkStateReceiver.getClass().getName(),
											e.toString());
								}
							}
						}

						if (task.wifiLock != null) {
							if ((task.wifiLock.isHeld()) ) {
								task.wifiLock.release();
							}
						}

						// Runs while the state is still 2, so configured networks are restored;
						// wsOptim is also left false.
						task.applyWsOptim(false);

						// Same lock as processScan and startScan, so they see either the running
						// state or the fully stopped one. Setting pendingValue to 1 stops reset()
						// from posting.
						synchronized (task) {
						task.scanData = null;

						task.scanReceiver = null;
						task.supplicantStateReceiver = null;
						task.networkStateReceiver = null;

						task.scanResultsFilter = null;
						task.supplicantFilter = null;
						task.stateChangeFilter= null;

						task.wifiLock = null;
						
						task.sensorState = 1;
						task.pendingValue = 1;
						}
					} else {
						Log.alwaysWarn(task.getClass().getName(), "cannot stop Wifi scanner (not running)");
					}
					break;
				default:
					Log.alwaysError(getClass().getName(), "Unexpected message!");
					break;
			}
		}
	}

	private boolean turnWifiOn() {
		if (context == null) {
			Log.alwaysError(getClass().getName(),
						   "Error turnWifiOn : ContextWrapper is null!");
			return false;
		}
		
		// Serialized on the WifiManager so radio on/off requests from different threads do not
		// overlap.
		synchronized (wifiManager) {
			return WifiBluetoothHelper.turnWifiOn(context);
		}
	}

	private boolean turnWifiOff() {
		synchronized(wifiManager) {
			return WifiBluetoothHelper.turnWifiOff(context);
		}
	}

	/**
	 * Drops references to the listener, context and manager when the object is finalized.
	 */
	protected final void finalize() {
		scanDataListener = null;

		context = null;
		wifiManager = null;

	}

    @Override
	public final boolean isActive() {
		// Reports whether the radio is enabled, not whether scanning runs; isRunning below covers
		// that.
		if (wifiManager == null) return false;
		return wifiManager.isWifiEnabled();
	}

    @Override
	public final boolean isRunning() {
		return (sensorState == 2);
	}

    @Override
	public final void pause() {
	}

    @Override
	public final void resume() {
	}

    @Override
	public final void reset() {
    	super.reset();
    	
		// Example: a scan requested 2000 ms ago posts message 4 with a 3000 ms delay, and one
		// requested 7000 ms ago posts it at once, so a reset never comes sooner than 5 s after a
		// scan request.
		if ((pendingValue == 0) && (resetPending == false)) {
			resetPending = true;

			long timeout;
			long elapsed = System.currentTimeMillis() - scanRequestTime;
			
			if (elapsed >= 5000L) {
				Log.restricted(getClass().getName(), "MSG_RESET message posted");
				handler.sendEmptyMessage(4);
			} else {
				timeout = 5000L - elapsed;
				Log.restricted(getClass().getName(),
									  "MSG_RESET message posted with a " + timeout + "ms delay");
				handler.sendEmptyMessageDelayed(4, timeout);
			}
		}
    }

    @Override
	public final void setConfigParam(SensorConfigParam scp) {
	}

    @Override
	public final void setPowerMode(TSENSORPOWERMODE tpowerMode) {
	}

	/**
	 * Always records the flag, but only touches networks once the sensor is ready or running
	 * (state 1 or 2).
	 */
	private void applyWsOptim(boolean enable) {
    	synchronized(this) {
    		wsOptim = enable;
        	
        	if ((sensorState == 1)||
        		(sensorState == 2)){
        		
        		if (enable) {
        			disableNetworks();
        		} else {
        			restoreNetworks();
        		}
        	}

			Log.restricted(getClass().getName(),
						  "ws_optim=" + wsOptim + " disabled=" + disabled);
    	}
    }

	// Disconnects and disables every configured network that is not already disabled
	private void disableNetworks() {
		if (wifiManager != null && !disabled) {

			// Disconnects first when connected or in the middle of associating or handshaking.
			if (wifiManager.getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED ||
				wifiManager.getConnectionInfo().getSupplicantState() == SupplicantState.ASSOCIATING ||
				wifiManager.getConnectionInfo().getSupplicantState() == SupplicantState.FOUR_WAY_HANDSHAKE ||
				wifiManager.getConnectionInfo().getSupplicantState() == SupplicantState.GROUP_HANDSHAKE) {
		
				wifiManager.disconnect();
			}

			disabledNetworks = new ArrayList();
			List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();

			// Only networks that were not already disabled are saved, so a restore leaves the
			// user's disabled ones alone.
			for( WifiConfiguration w : configurations) {
				if (w.status != WifiConfiguration.Status.DISABLED) {
					disabledNetworks.add(w);
					Log.alwaysWarn(getClass().getName(),
								  "DBG: disable network :" + w.SSID + "  id:" + w.networkId);
					wifiManager.disableNetwork(w.networkId);
				}
			}

			wifiManager.saveConfiguration();
			disabled = true;
		}
	}

	private void restoreNetworks() {
		if (wifiManager != null && disabled) {
			 if (disabledNetworks != null) {
                for (Iterator iter = disabledNetworks.iterator(); iter.hasNext();) {
                    WifiConfiguration w = (WifiConfiguration) iter.next();
                    int id = wifiManager.addNetwork(w);
					Log.alwaysWarn(getClass().getName(),
								  "DBG: add network :" + w.SSID + "  id:" + id);
                    if (id >= 0) {
                    	// Passing false enables the network without disabling the others.
                    	wifiManager.enableNetwork(id, false);
                    }
                }
            }

			wifiManager.saveConfiguration();
			disabledNetworks = null;
			disabled = false;
			// Asks the radio to associate again now that the saved networks are back.
			wifiManager.reassociate();
		}
	}

	// Vide les donnees de scan, lance un nouveau scan et programme
	// la lecture de ses resultats une seconde plus tard
	private boolean startScan() {

		synchronized (this) {
			boolean res = false;

			// Old entries are dropped so the new scan's results are not mixed with the previous
			// ones.
			if (scanData != null) { 
				scanData.label = "";
				scanData.requestTime = 0L;
				scanData.resultTime = 0L;
				scanData.entries.clear();
			}

			// Stamped even when the scan request fails, so reset() counts its delay from the
			// attempt.
			scanRequestTime = System.currentTimeMillis();

			if (wifiManager != null) {
				res = wifiManager.startScan();
				if (res == false) {
					Log.restricted(getClass().getName(),
										   "Error in launchScan(): mWifiMng.startScan() failed!");
				}
			}

			if (handler == null) {
				Log.restricted(getClass().getName(),
									   "Error in launchScan(): mWifiCollectorHandler is null!");
				res = false;
			}

			if (res) {
				// We wait for 100ms for scan to start before its results are processed
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
	
				Message m = Message.obtain(handler, 1);
				// From here res reports whether message 1 was queued, which is what callers and
				// the retry loop rely on.
				res = false;
				if (m != null) {
					// Results are read about 1.1 s after the request: 100 ms above plus this 1000
					// ms delay.
					res = handler.sendMessageDelayed(m, 1000L);
				}
			}

			if (!res) {
				Log.alwaysError(getClass().getName(),
							   "Error: cannot start a new wifi scan!");
			}

			return res;
		}
	}

    //Lance le scan
    @Override
	public final boolean startSensor() {

		// True means the start message was posted, not that scanning began; that happens later on
		// the handler thread.
		boolean res = false;
		
		if (handler != null) {
			handler.sendEmptyMessage(2);
			res = true;
		}
		
		return res;
	}

	//Arrete le scan
    @Override
	public final void stopSensor() {

		if (handler != null) {
			handler.sendEmptyMessage(3);
		}
		// Waiting for the stop request to be actually processed
		int timeout = 0;
		try {
			// Waits at most 10 × 20 ms = 200 ms for the handler to leave state 2, then returns
			// either way.
			while (timeout < 10 && sensorState == 2) {
				Thread.sleep(20);
			    timeout++;
			}
		}
	    catch (InterruptedException e) {
		}
	}

	// Recupere les resultats du scan et les transmet au listener et a l'observer
	public final void processScan(boolean needNotification) {
        	
		synchronized(this) {
			// Calls outside state 2 are ignored, including broadcasts that arrive after a stop.
			if (sensorState == 2) {
	
				if (needNotification) {
					scanStartTime = System.currentTimeMillis();

					if (scanData != null) {
						List<ScanResult> wifiScanRes = wifiManager.getScanResults();
						if (wifiScanRes != null) {
							for (int i = 0; i < wifiScanRes.size(); i++) {
								// Appends rather than replaces, so several broadcasts in one cycle
								// add up until delivery or startScan clears them.
								scanData.entries.add(scanData.new Entry(wifiScanRes.get(i)));
							}
							scanData.requestTime = scanRequestTime;
							scanData.resultTime = scanStartTime;
						}
					}

					// A scan that returned entries shows Wi-Fi works, so a queued reset is
					// withdrawn.
					if (resetPending) {
	    				if (scanData != null) {
	    					if (scanData.entries.size() > 0) {
	    						if (handler != null) {
	    							handler.removeMessages(4);
	    						}
	    						resetPending = false;
								Log.restricted(getClass().getName(),
									   "Removing pending MSG_RESET messages from the queue");
	    					}
	    				}
					}
				}

                if (scanPending) {
                    // Notify listeners of new data and send Wifi measurements
                    lastScanInterval = System.currentTimeMillis() - lastMeasureTime;
                    lastScanData = scanData;

                    if (scanDataListener != null) {
                        scanDataListener.onScanData(lastScanData);
                    }

                    if (observer != null) {
                        observer.notifyOfNewData(TSENSORTYPE.WIFI, scanData.toMeasurement());
    					// Keeps the gap between deliveries in samples. Example: deliveries at 0
    					// and 35000 ms add 35000 and log the 30 s gap message; otherwise a summary
    					// is logged once more than interval samples build up.
    					synchronized(samples) {
    						Log.restricted(tag, "*************** wifiMeas");
    						long currentTime = System.currentTimeMillis();
    						if (lastTime == 0) {
    							lastTime = currentTime;
    						} else {
    							samples.add((int)(currentTime-lastTime));
    						}
    						if (lastTime != 0 && currentTime > lastTime + 1000*30) {
    							logSamples("No WifiInfo delivery completed since " + (currentTime - lastTime) + "ms");
    						} else if (samples.size() > interval) {
    							logSamples("More than " + interval + " WifiInfo delivery completed");
    						}
    						lastTime = currentTime;
    					}
                    }

                    // Also feeds DataConnectionListener's 6 s check.
                    lastMeasurementTime = System.currentTimeMillis();
                    scanPending = false;
                    // Clears the buffer just delivered; lastScanData refers to it too.
                    scanData.label = "";
                    scanData.requestTime = 0L;
                    scanData.resultTime = 0L;
                    scanData.entries.clear();
                    try{
                        if (wifiManager !=null && wifiManager.getConnectionInfo() != null)
                        {
                            SupplicantState supState = wifiManager.getConnectionInfo().getSupplicantState();
                            boolean needRescan = false;
                            if (supState != null)
                                if (supState.equals(SupplicantState.ASSOCIATED) ||
                                    supState.equals(SupplicantState.COMPLETED) )
                                {
                                    WifiInfo curConX  = wifiManager.getConnectionInfo();
                                    // Roaming check: while associated with RSSI at or below -70
                                    // dBm, look for another BSSID with the same SSID and a
                                    // stronger level. getSSID may return the name in quotes, so
                                    // both forms are compared.
                                    if(curConX.getRssi() <= -70){
                                        boolean excellentAPFound = false;
                                        List<ScanResult> wifiSRes = wifiManager.getScanResults();

                                        if (wifiSRes != null)
                                            for (int i = 0; i < wifiSRes.size(); i++) {
                                                if ((wifiSRes.get(i).SSID.equals(wifiManager.getConnectionInfo().getSSID()) ||
                                                    ("\"" + wifiSRes.get(i).SSID + "\"").equals(wifiManager.getConnectionInfo().getSSID())) &&
                                                    (!wifiSRes.get(i).BSSID.equals(wifiManager.getConnectionInfo().getBSSID())) &&
                                                    (wifiSRes.get(i).level > wifiManager.getConnectionInfo().getRssi())) {
                                                    //Found new excellent level of signal for connected AP to handover
                                                    needRescan = true;
                                                    excellentAPFound = true;
                                                    break;
                                                }
                                            }

                                        // Example: connected at -75, same SSID on another BSSID at
                                        // -60, lastScanInterval 12000 ms, so a rescan is forced;
                                        // at 8000 ms it is not.
                                        if ((lastScanInterval != -1 && lastScanInterval < 10000) || !excellentAPFound)
                                            needRescan = false;
                                    }
                                }
                            if(needRescan){
                                try{
                                    // The sleep runs while the sensor lock is held, so
                                    // processScan, startScan and message 3's cleanup wait up to
                                    // 2.5 s.
                                    rescanPending = true;
                                    setMode(1);
                                    Thread.sleep(2500);
                                    setMode(0);
                                    lastMeasureTime = System.currentTimeMillis();
                                }catch(InterruptedException e){
                                    Log.alwaysError(getClass().getName(), e.toString());
                                }
                            }
                        }
                        if(lastBssid == null)
                            lastBssid = new String();
                        if(lastBssid!=null && wifiManager!=null && wifiManager.getConnectionInfo()!=null &&
                            wifiManager.getConnectionInfo().getSupplicantState()!=null)
                            if( wifiManager.getConnectionInfo().getSupplicantState().equals(SupplicantState.ASSOCIATED) ||
                                wifiManager.getConnectionInfo().getSupplicantState().equals(SupplicantState.COMPLETED) )
                            {
                                if(wifiManager.getConnectionInfo().getBSSID()!=null) {
                                    if( !lastBssid.equalsIgnoreCase(wifiManager.getConnectionInfo().getBSSID()))
                                    {
                                        Log.alwaysWarn(getClass().getName(),
                                            lastBssid + " - [ " + wifiManager.getConnectionInfo().getBSSID() + " ]");

                                        lastBssid = wifiManager.getConnectionInfo().getBSSID();
                                    }

                                }
                            }
                    } catch(NullPointerException e){
                        Log.alwaysError(getClass().getName(), e.toString());
                    }
                    // After a forced rescan no new scan is started here.
                    if(!rescanPending){
                        startScan();
                    }
                    rescanPending = false;
                }
			}
		}
    }


    @Override
	public final void run() {
		// The looper and handler live on this thread, so every message is handled on WS_Thread
		// rather than the caller's.
		Looper.prepare();
		looper = Looper.myLooper();
		handler = new WifiHandler(this);
	
		// Keeps reset() from posting until message 2 finishes setup.
		pendingValue = 1;
		
		synchronized(this) {
			// Only a correctly built sensor (state 0) moves to 1; a failed one stays -1 and
			// message 2 refuses to start it.
			if (sensorState == 0) {
				// The data connection listener is registered only if wsOptim is set when the
				// looper starts.
				if (wsOptim) {
					DataConnectionListener dcl = new DataConnectionListener(this);
					TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
					telManager.listen(dcl, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
				}

				boolean wifiEnabled =  (wifiManager != null && wifiManager.isWifiEnabled());
				wifiWasEnabled = wifiEnabled;
				sensorState = 1;
			}
		}
		Looper.loop();
    }

	public WifiSensor(ContextWrapper cw, ISensorObserver obs) {
			tag = "[Wifi]";
		
		observer = obs;
		context = cw;
		wifiManager = (WifiManager)(cw.getApplicationContext().getSystemService(cw.WIFI_SERVICE));
	
		// Test if the sensor is correctly initialized
		sensorState = 0;
		if ((cw == null) || (wifiManager == null)) {
			sensorState = -1;
		}
	
		wsOptim = false;
		lastMeasureTime = System.currentTimeMillis();
		// The thread is started last, after all fields it reads in run() are set.
		thread = new Thread(this);
		thread.setName("WS_Thread");
		thread.start();
	}
	
	@Override
	public final void start() {
		super.start();

		Log.alwaysWarn(getClass().getName(),
				"Starting Wifi sensors from native .....");

		setMode(0);
	}
	
	@Override
	public final void stop() {
		super.stop();

		Log.alwaysWarn(getClass().getName(),
				"Stoping Wifi sensors from native .....");

		setMode(1);
	}
}
