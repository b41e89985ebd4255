/*
 * Handles an incoming push message. It builds a string map from the message, logs each entry and,
 * inside LorvoTorApplication, acts only when invitationPending is false and the key repository is
 * personalized. If the app is in the foreground it broadcasts "push_is_pending"; otherwise it
 * hands a PushNotificationTask to keyList.load. In every other case it just logs and returns.
 */
package com.assaabloy.lorvotor.android.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.collection.ArrayMap;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.google.firebase.messaging.FirebaseMessagingService;

import app.client.mobile.core.keys.KeyRepository;
import app.client.mobile.core.push.PushNotificationTask;
import app.client.mobile.core.push.PushNotifier;
import g.f.b.o.b;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FcmMessagingService extends FirebaseMessagingService {
	public static final Logger LOG = LoggerFactory.getLogger(FcmMessagingService.class);

	@SuppressWarnings({"unchecked", "deprecation"})
	@Override
	public void e(b remoteMessage) {
		LOG.debug("onReceive");
		// e0 is filled from d0 on first use and stored back, so later reads of e0 get the same
		// map.
		Map<String, String> data = remoteMessage.e0;

		// Build the data map from the raw bundle when it has not been parsed yet
		if (data == null) {
			data = convertFcmBundle(remoteMessage.d0);
			remoteMessage.e0 = data;
		}

		for (Map.Entry<String, String> entry : data.entrySet()) {
			LOG.debug(entry.getKey() + " : " + entry.getValue());
		}

		if (getApplicationContext() instanceof LorvoTorApplication) {
			LorvoTorApplication app = (LorvoTorApplication) getApplicationContext();
			// Preferences are reloaded before checking keys, so values written elsewhere since the
			// last load are seen.
			if (!app.invitationPending) {
				app.preferences.reload();
				KeyRepository keyList = app.keyList;
				
				LOG.debug("Checking if current secure element is personalized");
				if (keyList.isPersonalized()) {
					LOG.debug("Showing notification for personalized secure element");
					Context ctx = getApplicationContext();
					LorvoTorApplication mke_app = (LorvoTorApplication) ctx.getApplicationContext();
					// A visible app gets only a broadcast; the PushNotificationTask path runs only
					// when inForeground is false.
					if (mke_app.inForeground) {
						PushNotifier.LOG.debug("We are visible, broadcast!");
						ctx.sendBroadcast(new Intent("push_is_pending"));
					}
					else {
						keyList.load(new PushNotificationTask(ctx, mke_app));
					}
				} else {
					LOG.debug("Ignoring push notification due to not personalized secure element");
				}
			} else {
				LOG.debug("Ignoring push due to uninstalling state.");
			}
		}
	}

	/* Below, Bundle is android.os.Bundle */
	private Map<String, String> convertFcmBundle(Bundle bundle) {
		ArrayMap<String, String> data = new ArrayMap<String, String>();
		// Keeps String values only, and drops entries whose key starts with "google." or "gcm." or
		// equals "from", "message_type" or "collapse_key". For example {"from":"a","title":"b"}
		// becomes {"title":"b"}.
		for (String key : bundle.keySet()) {
			Object value = bundle.get(key);
			if (value instanceof String) {
				String str_value = (String) value;
				if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
						&& !key.equals("message_type") && !key.equals("collapse_key")) {
					data.put(key, str_value);
				}
			}
		}
		return data;
	}
}
