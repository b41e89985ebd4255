/*
 * TransactionListener implementation with an empty constructor that declares
 * MelEventTrackException.
 */
package o;

import com.selbevia.origo.analytics.error.MelEventTrackException;

public final class PausableExecutorService implements TransactionListener {
    public PausableExecutorService() throws MelEventTrackException {
    }
}
