/*
 * Builds SSL network modules for URIs of the "ssl" scheme. setMaxEms rejects any URI with a path
 * and defaults the port to 8883. It then takes the socket factory from the options, or builds one
 * from an SSLContext when none is given. The result is a getAnimationMode carrying the factory,
 * host, port and the given string, with the hostname verifier and two further option values copied
 * onto it. Cipher suites from properties are applied only when the factory was built here.
 */
package o;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class DeterministicAeadWrapperWrappedDeterministicAead implements extractBits {
    @Override // o.extractBits
    public final getReadableDatabase setMaxEms(URI uri, emptyFloatList options, String str) throws j.k {
        String host = uri.getHost();
        int port = uri.getPort();
        if (port == -1) {
            port = 8883;
        }
        String path = uri.getPath();
        if (path != null && !path.isEmpty()) {
            throw new IllegalArgumentException(uri.toString());
        }
        SocketFactory socketFactory = options.isDecoratedIdentitySupported;
        SendRequestBuilder sendRequestBuilder;
        if (socketFactory == null) {
            sendRequestBuilder = new SendRequestBuilder();
            Properties properties = options.ConfigurationSynchronizationUtils;
            SSLContext sslContext = sendRequestBuilder.createTranslationAppearAnimator(null);
            setPasswordVisibilityToggleContentDescription settings = sendRequestBuilder.setMaxEms;
            socketFactory = sslContext.getSocketFactory();
        } else {
            // A caller-supplied factory must produce SSL sockets, since it is cast to
            // SSLSocketFactory below; otherwise j.k with code 32105 is thrown.
            if (!(socketFactory instanceof SSLSocketFactory)) {
                throw new j.k(32105);
            }
            sendRequestBuilder = null;
        }
        getAnimationMode module = new getAnimationMode((SSLSocketFactory) socketFactory, host, port, str);
        module.registerServiceInfoCallback(options.lookAheadTest);
        HostnameVerifier hostnameVerifier = options.setViewTopMarginAndGravity;
        module.setMaxEms = hostnameVerifier;
        module.registerServiceInfoCallback = options.isTerminalPrivacyDisabled;
        // A null sendRequestBuilder marks a caller-supplied factory, which is used as given with
        // no cipher-suite override.
        if (sendRequestBuilder != null) {
            String[] cipherSuites = SendRequestBuilder.setIconSize(sendRequestBuilder.registerServiceInfoCallback(null, "com.ibm.ssl.enabledCipherSuites", null));
            // When the enabled-cipher-suites property yields no array, the module keeps its
            // default suites.
            if (cipherSuites != null) {
                module.setIconSize(cipherSuites);
            }
        }
        return module;
    }

    @Override // o.extractBits
    public final Set setIconSize() {
        // The only scheme this factory serves, returned as an unmodifiable set.
        String[] strArr = {"ssl"};
        return Collections.unmodifiableSet(new HashSet(Arrays.asList(strArr)));
    }

    @Override // o.extractBits
    public final void registerServiceInfoCallback(URI uri) {
        // Same path check as setMaxEms, so a URI can be validated without building a module.
        String path = uri.getPath();
        if (path != null && !path.isEmpty()) {
            throw new IllegalArgumentException(uri.toString());
        }
    }
}
