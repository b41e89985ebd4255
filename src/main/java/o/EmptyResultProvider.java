/*
 * Base ResultProvider whose getResults ignores its connection info and returns an immutable empty
 * list.
 */
package o;

import java.util.Collection;
import java.util.Collections;

public abstract class EmptyResultProvider implements ResultProvider {
    @Override // o.ResultProvider
    public Collection<NetworkResult> getResults(NetworkConnectionInfo bundle) {
        return Collections.emptyList();
    }
}
