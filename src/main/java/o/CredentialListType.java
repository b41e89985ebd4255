/*
 * Captures the generic type List<Credential> as a Gson TypeToken subclass.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.selbevia.origo.sso.response.Credential;

import java.util.List;

public final class CredentialListType extends TypeToken<List<Credential>> {
}
