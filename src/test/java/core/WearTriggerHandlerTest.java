/*
 * Robolectric test that builds a WearTriggerHandler on a stub MessagingApi and expects the
 * constructor to fail with StringIndexOutOfBoundsException. It then checks the connect calls the
 * stub recorded before the failure. The order it proves is that connect runs inside the
 * constructor before the step that throws, and that the handler passes itself as the listener.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.assaabloy.lorvotor.android.extensions.wear.MessagingApi;
import com.assaabloy.lorvotor.android.extensions.wear.MessagingApiListener;
import com.assaabloy.lorvotor.android.extensions.wear.WearMessage;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.wearable.Node;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tabs app's link to the watch: WearManager sends through WearTriggerHandler, the tabs app's message sender. */
@RunWith(RobolectricTestRunner.class)
public class WearTriggerHandlerTest {

    /** The sender connects itself to the messaging API, then stops on its own hidden logger name. */
    @Test
    public void theSenderIsConnectedThenStopsOnItsHiddenLoggerName() {
        // Collects every listener handed to connect; it is the stub's only recorded effect, so it
        // is the test's sole evidence of what the constructor did before throwing.
        List<MessagingApiListener> connected = new ArrayList<>();
        // The other three methods do nothing: no nodes are ever reported, no message completes,
        // and shutdown has no effect.
        MessagingApi api = new MessagingApi() {
            public void connect(Context context, MessagingApiListener listener) { connected.add(listener); }
            public void shutdown(Context context) { }
            public void getConnectedNodes(Context context, OnCompleteListener<List<Node>> listener) { }
            public void sendMessage(Context context, String node, WearMessage message, OnCompleteListener<Integer> listener) { }
        };

        // The assertion passes only for this exact exception type (or a subclass); a successful
        // construction or any other exception fails the test.
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> new WearTriggerHandler(RuntimeEnvironment.getApplication(), api));

        // The list is filled even though construction threw, so connect ran exactly once and ran
        // before the failing step.
        assertEquals(1, connected.size());
        // The handler itself implements MessagingApiListener and registers itself, rather than
        // passing a separate listener object.
        assertTrue(connected.get(0) instanceof WearTriggerHandler);
    }
}
