package core;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keyless service's device-state monitor, started as the foreground service starts it. */
@RunWith(RobolectricTestRunner.class)
public class StateMonitorTest {

    /** Each state is reported under the key NotificationHelper compares, which is hidden: the first report stops on its emptied table. */
    @Test
    public void theReportsKeyStopsOnTheNotificationsHiddenTable() {
        List<String> keys = new ArrayList<>();
        StateMonitor monitor = new StateMonitor(RuntimeEnvironment.getApplication(), (enabled, key) -> keys.add(key));

        StringIndexOutOfBoundsException stop = assertThrows(StringIndexOutOfBoundsException.class, () ->
                StateMonitor.dispatch(new Object[]{monitor}, 166383993, -166383990, System.identityHashCode(monitor)));

        assertTrue(stop.getStackTrace()[3].getClassName().startsWith("o.NotificationHelper"));
        assertTrue(keys.isEmpty());
    }
}
