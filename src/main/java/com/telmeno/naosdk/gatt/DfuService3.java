/*
 * Subclass of DfuBaseService. It names MainView as the notification target through a run-time
 * lookup, returning null if that class isn't loaded, and reports debug as always true.
 */
package com.telmeno.naosdk.gatt;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService3 extends DfuBaseService {

    @Override
    public Class<? extends Activity> getNotificationTarget()
    {
    	Class<?> rc;
		try {
			rc = Class.forName("com.telmeno.naologger.views.MainView");
		} catch (ClassNotFoundException e) {

			rc=null;
		}

        return (Class<? extends Activity>) rc;
    }

    @Override
    public boolean isDebug(){
        return true;
    }



}
