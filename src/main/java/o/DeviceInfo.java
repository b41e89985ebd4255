/*
 * Gets a password from a KeyStore.LoadStoreParameter's protection parameter. It returns null when
 * no parameter is set and the stored chars for PasswordProtection. For CallbackHandlerProtection
 * it asks the handler through a PasswordCallback. Any other kind of parameter throws
 * IllegalArgumentException.
 */
package o;

import java.io.IOException;
import java.security.KeyStore;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public final class DeviceInfo {
    public static char[] setIconSize(KeyStore.LoadStoreParameter loadStoreParameter) throws IOException {
        KeyStore.ProtectionParameter protectionParameter = loadStoreParameter.getProtectionParameter();
        if (protectionParameter == null) {
            return null;
        }
        if (protectionParameter instanceof KeyStore.PasswordProtection) {
            return ((KeyStore.PasswordProtection) protectionParameter).getPassword();
        }
        if (protectionParameter instanceof KeyStore.CallbackHandlerProtection) {
            CallbackHandler callbackHandler = ((KeyStore.CallbackHandlerProtection) protectionParameter).getCallbackHandler();
            // The handler receives the prompt "password: "; false turns echo off for the typed
            // input.
            PasswordCallback passwordCallback = new PasswordCallback("password: ", false);
            try {
                callbackHandler.handle(new Callback[]{passwordCallback});
                // This is null if the handler returned without setting a password.
                return passwordCallback.getPassword();
            } catch (UnsupportedCallbackException e) {
                // A handler that cannot process PasswordCallback becomes an unchecked
                // IllegalArgumentException that keeps the cause, while an IOException from handle
                // propagates as declared.
                throw new IllegalArgumentException("PasswordCallback not recognised: " + e.getMessage(), e);
            }
        } else {
            // The message names the unsupported parameter's class so the caller can see which type
            // was passed.
            StringBuilder sb = new StringBuilder();
            sb.append("no support for protection parameter of type ");
            sb.append(protectionParameter.getClass().getName());
            throw new IllegalArgumentException(sb.toString());
        }
    }
}
