// Stand-in for the Wearable data layer of Google Play services on a watch paired with one phone: Play services and the
// phone cannot run here. A Robolectric shadow of com.google.android.gms.wearable.Wearable, installed by the tests with
// @Config(shadows = PairedPhone.class, instrumentedPackages = "com.google.android.gms.wearable.Wearable") and reset
// before each test. The node, message and capability clients it hands out reach this one phone: the connected nodes
// list it while it is connected, a message sent to it lands in its inbox, a message to any other node or while it is
// away fails as not connected.
package wear;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageOptions;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.Wearable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Each factory method builds a fresh client, and all clients share the class's static state: the
 * connected flag, the request counter, the inbox and the capability listener list. A test changes
 * or reads that state only through the static methods.
 */
@Implements(Wearable.class)
public class PairedPhone {

    public static final String NODE_ID = "phone-1";
    /** The data layer's status code for a node that is not connected (WearableStatusCodes.TARGET_NODE_NOT_CONNECTED). */
    private static final int TARGET_NODE_NOT_CONNECTED = 4000;

    /** One message as the phone received it. */
    public static final class Message {
        public final int requestId;
        public final String path;
        public final byte[] data;

        Message(int requestId, String path, byte[] data) {
            this.requestId = requestId;
            this.path = path;
            this.data = data;
        }
    }

    private static boolean connected = true;
    private static int nextRequestId = 1;
    private static final List<Message> inbox = Collections.synchronizedList(new ArrayList<>());
    private static final List<CapabilityClient.OnCapabilityChangedListener> capabilityListeners =
            Collections.synchronizedList(new ArrayList<>());

    @Resetter
    public static void reset() {
        connected = true;
        nextRequestId = 1;
        inbox.clear();
        capabilityListeners.clear();
    }

    public static void setConnected(boolean isConnected) {
        connected = isConnected;
    }

    /** The messages the phone received, oldest first. */
    public static List<Message> inbox() {
        synchronized (inbox) {
            return new ArrayList<>(inbox);
        }
    }

    public static int capabilityListenerCount() {
        return capabilityListeners.size();
    }

    @Implementation
    protected static NodeClient getNodeClient(Context context) {
        return new Nodes(context);
    }

    @Implementation
    protected static MessageClient getMessageClient(Context context) {
        return new Messages(context);
    }

    @Implementation
    protected static CapabilityClient getCapabilityClient(Context context) {
        return new Capabilities(context);
    }

    private static <T> Task<T> notConnected() {
        return Tasks.forException(new ApiException(new Status(TARGET_NODE_NOT_CONNECTED)));
    }

    private static <T> Task<T> unsupported() {
        return Tasks.forException(new UnsupportedOperationException("not offered by the paired-phone stand-in"));
    }

    private static final class Phone implements Node {
        @Override public String getId() { return NODE_ID; }
        @Override public String getDisplayName() { return "Phone"; }
        @Override public boolean isNearby() { return true; }
    }

    private static final class Nodes extends NodeClient {
        Nodes(Context context) {
            super(context, GoogleApi.Settings.DEFAULT_SETTINGS);
        }

        @Override
        public Task<List<Node>> getConnectedNodes() {
            List<Node> nodes = new ArrayList<>();
            if (connected) {
                nodes.add(new Phone());
            }
            return Tasks.forResult(nodes);
        }

        /**
         * Unlike the real client, which returns the watch's own node, this fails with
         * UnsupportedOperationException.
         */
        @Override public Task<Node> getLocalNode() { return unsupported(); }
        @Override public Task<String> getCompanionPackageForNode(String nodeId) { return unsupported(); }
    }

    private static final class Messages extends MessageClient {
        Messages(Context context) {
            super(context, GoogleApi.Settings.DEFAULT_SETTINGS);
        }

        @Override
        public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
            if (!connected || !NODE_ID.equals(nodeId)) {
                return notConnected();
            }
            Message message;
            synchronized (inbox) {
                message = new Message(nextRequestId++, path, data == null ? new byte[0] : data.clone());
                inbox.add(message);
            }
            return Tasks.forResult(message.requestId);
        }

        @Override
        public Task<Integer> sendMessage(String nodeId, String path, byte[] data, MessageOptions options) {
            return sendMessage(nodeId, path, data);
        }

        /**
         * Registering a message listener fails here, unlike in the real client, so the watch
         * cannot receive messages.
         */
        @Override public Task<Void> addListener(OnMessageReceivedListener listener) { return unsupported(); }
        @Override public Task<Void> addListener(OnMessageReceivedListener listener, Uri uri, int filterType) { return unsupported(); }
        @Override public Task<Boolean> removeListener(OnMessageReceivedListener listener) { return unsupported(); }
    }

    private static final class Capabilities extends CapabilityClient {
        Capabilities(Context context) {
            super(context, GoogleApi.Settings.DEFAULT_SETTINGS);
        }

        @Override
        public Task<Void> addListener(OnCapabilityChangedListener listener, Uri uri, int filterType) {
            // The uri and filter type are ignored and, unlike the real client, no capability
            // change is ever delivered to the listener.
            capabilityListeners.add(listener);
            return Tasks.forResult(null);
        }

        @Override
        public Task<Boolean> removeListener(OnCapabilityChangedListener listener) {
            return Tasks.forResult(capabilityListeners.remove(listener));
        }

        @Override public Task<CapabilityInfo> getCapability(String capability, int nodeFilter) { return unsupported(); }
        @Override public Task<Map<String, CapabilityInfo>> getAllCapabilities(int nodeFilter) { return unsupported(); }
        @Override public Task<Void> addLocalCapability(String capability) { return unsupported(); }
        @Override public Task<Void> removeLocalCapability(String capability) { return unsupported(); }
        @Override public Task<Void> addListener(OnCapabilityChangedListener listener, String capability) { return unsupported(); }
        @Override public Task<Boolean> removeListener(OnCapabilityChangedListener listener, String capability) { return unsupported(); }
    }
}
