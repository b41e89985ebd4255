/*
 * Runs on its own thread after a meta circle exit: it asks for one fused location fix, then waits
 * for the NAO service. It hands the fix and the stored logs app key to the geofencing OS manager
 * for the sites meta circle. For the pdbs meta circle it hands them to the PDBS manager, but only
 * when auto PDBS sync is on. When both ids are present, both managers get the same fix.
 */
package com.telmeno.naosdk.controllers;

import android.content.Context;

import com.telmeno.helpers.Log;
import com.telmeno.helpers.PrefHelper;
import com.telmeno.naosdk.api.IOSLocationRequestListener;
import com.telmeno.naosdk.api.LocationFix;
import com.telmeno.naosdk.managers.NaoServiceManager;

import java.util.Arrays;

import core.FusedLocationRequester;
import o.NaoUtils;

/**
 * Requests a location and passes it to the geofencing and PDBS managers
 * when a meta circle has been exited.
 */
final class MetaCircleExitTask implements Runnable
{
	final AndroidGeofencingService service;
	final Context context;
	/**
	 * Ids of the geofences that triggered the exit; each handler checks for its own meta circle id
	 * here.
	 */
	final String[] geofences;
	
	
	MetaCircleExitTask(AndroidGeofencingService service, Context context, String[] geofences)
	{
		this.service = service;
		this.context = context;
		this.geofences = geofences;
	}
	
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run()
	{
		// Named reference so the anonymous listener can reach this task's service tag, context and
		// ids.
		final MetaCircleExitTask task = this;
		new FusedLocationRequester(this.context).requestLocation(new IOSLocationRequestListener() 
		{
			@Override
    		public final void onLocationResponse(final LocationFix locationFix, final String errorMessage)
			{
				try
				{
					// If the NAO service can't be obtained, the fix is dropped and neither manager
					// receives it.
					if (!NaoUtils.waitForNaoService())
		    		{	
						Log.alwaysError(task.service.tag, "handleMetaCircleExit >> NAOERRORCODE.GENERIC_ERROR, Can't instantiate NaoContext");
		    			return;
		    		}	
					
					if (Arrays.asList(task.geofences).contains("sites_metacircle"))
					{	
						Log.writeToLog(task.service.tag, "handleMetaCircleExit >> SITES_METACIRCLE_ID");
						NaoServiceManager.getService().getNaoContext().serviceManager.getGeofencingOSManager().
						onLocationResponse(locationFix, PrefHelper.getSecure(task.context, "[naosdk]logs_app_key", null));
					}
					
					if (Arrays.asList(task.geofences).contains("pdbs_metacircle"))
					{	
		        		// Defaults to false, so the PDBS manager is skipped unless the flag has
		        		// been stored.
		        		boolean isAutoPDBSSynch = PrefHelper.get(task.context, "auto_pdbs_synchro", PrefHelper.getSecure(task.context, "[naosdk]logs_app_key", null), false);
		        		
		        		if (isAutoPDBSSynch) 
		        		{
		        			Log.writeToLog(task.service.tag, "handleMetaCircleExit >> PDBS_METACIRCLE_ID");
		        			NaoServiceManager.getService().getNaoContext().serviceManager.getPdbsManager().
		        			onLocationResponse(locationFix, PrefHelper.getSecure(task.context, "[naosdk]logs_app_key", null));
		        		}
	            	}
				}
				catch (Exception exception)
				{
					// Failures in either hand-off are only logged, so they never leave the
					// location callback.
					Log.alwaysError(task.service.tag, "handleMetaCircleExit >> Exception :" +exception);
				}
			}		
		});
	}
	
	
}
