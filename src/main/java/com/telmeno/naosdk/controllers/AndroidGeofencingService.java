package com.telmeno.naosdk.controllers;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.telmeno.helpers.Log;
import com.telmeno.helpers.PrefHelper;
import com.telmeno.naosdk.api.external.NAOWakeUpNotifier;
import com.telmeno.naosdk.managers.NaoServiceManager;

import java.util.ArrayList;
import java.util.Arrays;

import app.NotificationFactory;
import o.R;
import o.WakeUpMonitor;

/**
 * Foreground service handling the enter and exit events of the OS geofences
 * (list of geofence ids that triggered the event).
 */
public class AndroidGeofencingService extends Service
{
	/**
	 * Package-private because MetaCircleExitTask writes its log lines under this service's tag.
	 */
	final String tag = this.getClass().getSimpleName();
	private Notification notification;
	private Context context;

	// -----------------------------------------------------------------------------------------------------------------------------------
	
	/** ** ** **
	 * Called by the system every time a client explicitly starts the service 
	 * by calling Context.startService, providing the arguments it supplied 
	 * and a unique integer token representing the start request.
	** ** ** **/
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId)
	{
        if (intent.hasExtra("event")) {
        	
        	final String geofenceTransition = intent.getStringExtra("event");
        	
        	if (geofenceTransition != null) {
        		
        		final ArrayList<String> geofences = intent.getStringArrayListExtra("geofences");
        		
        		if (geofenceTransition.equalsIgnoreCase("enter")) 
        		{
        			// The "inside_geofence_area" flag keeps a repeated enter event from calling
        			// onEnterGPSArea again while the device is already inside.
        			final boolean isInsideOSGeofence = isInsideOSGeofence(context);
        			Log.restricted(tag, " >> handleEnterGeofences, geofences: " +geofences +" isInsideOSGeofence: " +isInsideOSGeofence);
        			
        			if (!isInsideOSGeofence)
        			{
        				PrefHelper.put(context, "inside_geofence_area", true);
        				NAOWakeUpNotifier callback = WakeUpMonitor.createWakeUpNotifier(context);
	        			
	        			if (callback != null)
	        			{
	                		final String geofenceId = geofences.get(0);
	                		
	                		callback.onEnterGPSArea();
	        			}
        			}
        			// The service handles one transition per start and then stops;
        			// START_NOT_STICKY keeps the system from restarting it with no intent.
        			stopSelf();
        		}
        		else if (geofenceTransition.equalsIgnoreCase("exit")) 
        		{
        			final boolean isInsideOSGeofence = isInsideOSGeofence(context);
        			Log.writeToLog(tag, " >> handleExitGeofences, geofences: " +geofences +" isInsideOSGeofence: " +isInsideOSGeofence);

    				// The task gets its own array because the list below has ids removed while the
    				// task runs on another thread.
    				final String[] CircleIds = geofences.toArray(new String[geofences.size()]);

        			// Meta circle exits are handled by MetaCircleExitTask rather than by the GPS
        			// area callbacks.
        			if (Arrays.asList(CircleIds).contains("sites_metacircle") 
	        		|| Arrays.asList(CircleIds).contains("pdbs_metacircle"))
    				{
        				// Start the NAO service if it is not running, using the class name saved in the preferences.
        				if (NaoServiceManager.getService() == null)
        				{
        					String serviceName = PrefHelper.get(getApplicationContext(), "[naosdk]service_name", null);
        					Log.restricted(tag, " >> createNaoContext ");
        					
        					// If no class name was saved, or it cannot be loaded, no service is
        					// started, but the task below still runs.
        					if (serviceName != null)
        					{
        						try {
        							Class serviceClass = Class.forName(serviceName);
        							NaoServiceManager.startService(context, serviceClass);
        						} catch (ClassNotFoundException e) {
        							e.printStackTrace();
        						}
        					}
        				}

        				// The task runs on a new thread so that waiting for a location does not
        				// block onStartCommand on the main thread.
        				new Thread(new MetaCircleExitTask(this, context, CircleIds)).start();

            			geofences.remove("sites_metacircle");
            			geofences.remove("pdbs_metacircle");

            			// If only meta circles were exited, the method returns here without
            			// clearing the inside flag or calling onExitGPSArea.
            			if (geofences.isEmpty())
            			{
            				stopSelf();
            				return START_NOT_STICKY;
            			}
            		}

        			// onExitGPSArea fires only if the flag says the device was inside, and the
        			// flag is cleared first, so each exit is reported once.
        			if (isInsideOSGeofence) {
        				PrefHelper.put(context, "inside_geofence_area", false);
        				NAOWakeUpNotifier callback = WakeUpMonitor.createWakeUpNotifier(context);
	        			
	        			if (callback != null)
	                		callback.onExitGPSArea();
        			}
	        		stopSelf();
        		}
        	}
        }
        return START_NOT_STICKY;
	}

	
	/** ** ** **
	 * This method is called by the system when the service is no longer used 
	 * and is being removed, do not call this method directly.
	** ** ** **/
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		Log.restricted(tag, " >> onDestroy");
	}
	
	
	
	/** ** ** **
	 * This method is called by the system when the service is first created, 
	 * do not call this method directly.
	** ** ** **/
	@Override
	public void onCreate()
	{
		super.onCreate();

		// onCreate runs before any onStartCommand, so the context used there is already set.
		context = getApplicationContext();
		NAOWakeUpNotifier callback = WakeUpMonitor.createWakeUpNotifier(getApplicationContext());
        
    	if (callback != null) {
    		notification = callback.wakeUpNotification();
    	}
    	
    	Notification foregroundNotification = notification;
    	
    	// If WakeUpNotifier is not implemented or it returns null, a default notification is used.
    	if (foregroundNotification == null)
    	{
    		foregroundNotification = NotificationFactory.createNotification(context, context.getString(R.string.pst_notification_name), 
    								  context.getString(R.string.pst_notification_name), 
    								  android.R.drawable.ic_dialog_info, 
    								  NotificationFactory.getContentIntent(context));
    	}

		// Runs the service in the foreground, with 1000 as the notification ID.
		startForeground(1000, foregroundNotification);
	}

	
	/** ** ** **
	 * Checks if the device is still in the Geofence area.
	 * @return true - if the device is inside the Geofence area.
	 * 		   false - false is not.
	** ** ** **/
	public static boolean isInsideOSGeofence(Context context)
	{
		Log.restricted("AndroidGeofencingService", ">> isInsideOSGeofence: " +PrefHelper.get(context, "inside_geofence_area", false));
		// Reads false if the flag was never stored.
		return PrefHelper.get(context, "inside_geofence_area", false);
	}

	
	/** ** ** **
	 * Return the communication channel to the service. May return null if 
	 * clients can not bind to the service. The returned IBinder is usually 
	 * for a complex interface that has been described using aidl.
	** ** ** **/	
	@Override
	public IBinder onBind(Intent intent)
	{
		// Binding is not supported; the service is only used through startService.
		return null;
	}

}
