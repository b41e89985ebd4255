package internal;

// The selector through which the unlock events (UnlockStatisticsEvent, o.UnlockEventRecord) read values of
// the reader and of the last authentication: the sum of the two keys names the value.

import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.seos.access.domain.AuthenticationInfo;

import java.util.Collection;

public final class MethodDispatcher {
    private MethodDispatcher() {
    }

    public static Object dispatch(Object[] args, int first, int second) {
        switch (first + second) {
            case 2:
                return (long) ((Reader) args[0]).scanHistory().size();
            case 3:
                return firstScan(((Reader) args[0]).scanHistory());
            case 6:
                return ((Reader) args[0]).lastScanTimeStamp();
            case 7:
                AuthenticationInfo info = (AuthenticationInfo) args[0];
                return info.lastAuthenticatedOid() != null ? info.lastAuthenticatedOid().toString() : "";
            case 8:
                return String.valueOf(((Reader) args[0]).getMovement());
            default:
                throw new IllegalArgumentException("no value under selector " + (first + second));
        }
    }

    private static long firstScan(Collection<Long> scans) {
        long first = 0L;
        for (Long scan : scans) {
            if (first == 0L || scan < first) {
                first = scan;
            }
        }
        return first;
    }
}
