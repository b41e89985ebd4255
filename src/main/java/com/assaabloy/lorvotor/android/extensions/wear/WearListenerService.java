package com.assaabloy.lorvotor.android.extensions.wear;

import android.content.Intent;

import com.fennevio.lorvotor.android.v3.R;

import g.f.a.b.i.j_2;
import g.f.a.b.i.o;
import g.f.a.b.i.p.u1;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listens for wearable messages and forwards open requests as a local broadcast.
 */
public class WearListenerService extends o {
    public static final Logger logger = LoggerFactory.getLogger(WearListenerService.class);

    public String wearOpenRequestPath;

    @Override
    public void onCreate() {
        super.onCreate();
        logger.debug("onCreate()");
        // Read once here so each incoming message path is compared against it.
        wearOpenRequestPath = getString(R.string.path_trigger_wear_open_request);
    }

    @Override
    public void onDestroy() {
        logger.debug("onDestroy()");
        super.onDestroy();
    }

    @Override
    public void c(j_2 message) {
        logger.debug("Message from wearable RECEIVED id:{} path: {}",
                ((u1) message).d0,
                ((u1) message).e0);
        // Only the open-request path is forwarded; messages on any other path are only logged.
        if (((u1) message).e0.equals(wearOpenRequestPath)) {
            Intent intent = new Intent("wearListenerServiceEvent");
            f.r.a.a.a(getApplicationContext()).b(intent);
        }
    }

}
