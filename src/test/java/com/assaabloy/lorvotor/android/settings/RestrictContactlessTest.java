package com.assaabloy.lorvotor.android.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.selbevia.origo.api.OrigoLorvoTor;
import com.selbevia.origo.api.OrigoLorvoTorListener;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "allow mobile access when" rule that both apps' contactless chains apply. */
@RunWith(RobolectricTestRunner.class)
public class RestrictContactlessTest {

    /** Each mode turns contactless on or off by its own condition: foreground, screen on, device unlocked, or always. */
    @Test
    public void eachModeDecidesByItsOwnCondition() {
        Application app = RuntimeEnvironment.getApplication();
        LorvoTorPreferences preferences = new LorvoTorPreferences(app);
        List<Boolean> decisions = new ArrayList<>();
        // The contactless service needs the Origo facade, which stops on its hidden strings; the decisions are kept instead.
        RestrictContactless restriction = new RestrictContactless(app, preferences, null, null, null) {
            @Override
            public void toggleContactless(boolean start) {
                decisions.add(start);
            }
        };
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);

        preferences.setAllowMobileAccessWhen(AllowMobileAccessWhen.IN_FOREGROUND);
        restriction.decideContactlessOnOrOff();

        preferences.setAllowMobileAccessWhen(AllowMobileAccessWhen.SCREEN_ON);
        shadowOf(power).setIsInteractive(false);
        restriction.onScreenOff();
        shadowOf(power).setIsInteractive(true);
        restriction.onScreenOn();

        preferences.setAllowMobileAccessWhen(AllowMobileAccessWhen.SCREEN_UNLOCKED);
        shadowOf(keyguard).setinRestrictedInputMode(true);
        restriction.onScreenOn();
        shadowOf(keyguard).setinRestrictedInputMode(false);
        restriction.onUserPresent();

        preferences.setAllowMobileAccessWhen(AllowMobileAccessWhen.ALWAYS);
        shadowOf(power).setIsInteractive(false);
        restriction.onScreenOff();

        assertEquals(List.of(false, false, true, false, true, true), decisions);
    }

    /** Once destroyed, the restriction no longer turns contactless on or off when the keys change. */
    @Test
    public void aDestroyedRestrictionIgnoresKeyChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<OrigoLorvoTorListener> listeners = new ArrayList<>();
        OrigoLorvoTor keys = (OrigoLorvoTor) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {OrigoLorvoTor.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("addListener")) {
                        listeners.add((OrigoLorvoTorListener) args[0]);
                    } else if (method.getName().equals("removeListener")) {
                        listeners.remove(args[0]);
                    }
                    return null;
                });
        List<Boolean> decisions = new ArrayList<>();
        RestrictContactless restriction = new RestrictContactless(app, new LorvoTorPreferences(app), keys, null, null) {
            @Override
            public void toggleContactless(boolean start) {
                decisions.add(start);
            }
        };
        // create() also sets up the SDK's triggers, which stop on hidden strings; its listener and receivers are registered as it does.
        keys.addListener(restriction);
        for (String receiver : new String[] {"userPresentReceiver", "screenOnOffReceiver"}) {
            Field field = RestrictContactless.class.getDeclaredField(receiver);
            field.setAccessible(true);
            field.getType().getMethod("register").invoke(field.get(restriction));
        }

        restriction.destroy();
        for (OrigoLorvoTorListener listener : new ArrayList<>(listeners)) {
            listener.onLorvoTorChanged(0);
        }

        assertEquals(List.of(), decisions);
    }
}
