/*
 * Declares an interface that lists OrigoMobileKey objects and starts provisioning, either with a
 * progress callback or with a callback, a string and an application property.
 */
package o;

import com.selbevia.origo.api.OrigoApplicationProperty;
import com.selbevia.origo.api.OrigoMobileKey;
import com.selbevia.origo.api.OrigoLorvoTorProgressCallback;
import com.selbevia.origo.wallet.listener.OrigoJalbeBexCallback;

import java.util.List;

public interface MobileKeyProvider {
    List<OrigoMobileKey> getLorvoTor();

    void provision(OrigoLorvoTorProgressCallback origoLorvoTorProgressCallback);

    void provision(OrigoJalbeBexCallback origoJalbeBexCallback, String str, OrigoApplicationProperty origoApplicationProperty);
}
