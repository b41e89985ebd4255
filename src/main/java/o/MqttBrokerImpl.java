/*
 * Implements IMqttBroker on a Paho MqttAsyncClient by routing connect, send and disconnect through
 * the static MqttHandler. Each posts a message code, which handleMessage maps to connectInternal,
 * sendInternal or disconnectInternal. Those methods run on the handler's thread, synchronized on
 * the broker, and push network calls to AsyncTask's background executor. The client callback posts
 * connection-complete and connection-lost codes through the same handler, which then notifies the
 * IMqttCallback. init must run first, because without a handler these requests are silently
 * dropped.
 */
package o;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.IMqttBroker;
import com.telmeno.naosdk.api.IMqttCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.msgpack.core.MessagePack;

public final class MqttBrokerImpl extends IMqttBroker {
    /**
     * Static, so every instance shares it and each init replaces it. It holds a weak reference to
     * the broker whose init created it, so only that broker receives dispatched requests.
     */
    protected static MqttHandler handler = null;
    /**
     * Package-visible so MqttConnectTask and the handler can read it. Each connectInternal that
     * passes its checks replaces it with a new client, and it is never set back to null.
     */
    MqttAsyncClient client;
    private final String tag = "MqttBroker";
    private Context context;
    private IMqttCallback callback;
    /**
     * Zero means no delivery has been recorded since construction or the last disconnectInternal.
     */
    private long lastDeliveryTime = 0;
    private int connectAttempts = 0;
    /**
     * Volatile because disconnectInternal sets it on the handler's thread and the background
     * disconnect task clears it. While it is true, connectInternal builds a new client even if the
     * old one still reports connected.
     */
    private volatile boolean disconnectPending = false;
    /**
     * Holds the milliseconds between consecutive deliveryComplete calls. It is guarded by the
     * broker's monitor and emptied by every logStatus.
     */
    List deliveryIntervals = new ArrayList<Integer>();
    /**
     * deliveryComplete logs and empties the intervals once their count exceeds this, that is, on
     * the 61st interval.
     */
    int maxDeliveries = 60;
    /**
     * connectInternal installs this on each new client, and MqttConnectListener also calls it
     * directly when a connect attempt fails.
     */
    final MqttCallbackExtended deliveryCallback = new MqttCallbackExtended() {
        // Connection completed: cancel pending connects and report completion to the handler
        @Override
        public final void connectComplete(boolean reconnect, String serverURI) {
            try {
                if (handler != null) {
                    // Drops any connect request still queued, since one has now succeeded.
                    handler.removeMessages(2);
                    // Posting the event moves the callback onto the handler's thread, in order
                    // with the other queued requests. If handler is null, the event is lost.
                    android.os.Message msg = new android.os.Message();
                    msg.what = 4;
                    handler.sendMessage(msg);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Connection lost: report it to the handler
        @Override
        public final void connectionLost(Throwable cause) {
            try {
                // Also reached from MqttConnectListener.onFailure. In both cases only message code
                // 5 is sent and the cause is not forwarded.
                if (handler != null) {
                    android.os.Message msg = new android.os.Message();
                    msg.what = 5;
                    handler.sendMessage(msg);
                    return;
                }
            } catch (Exception e) {
                Log.alwaysError("MqttBroker", (new StringBuilder("MQttConnect >> connectionLost: ")).append(e.getMessage()).toString());
                e.printStackTrace();
            }
        }

        // A delivery completed: record the interval and log the status when deliveries stall or pile up
        @Override
        public final void deliveryComplete(IMqttDeliveryToken token) {
            // Runs on the client's callback thread, so the callback is notified directly here
            // rather than through the handler.
            callback.onConnectionChanged("deliveryComplete");
            Log.restricted("MqttBroker", "deliveryComplete");
            // Locks the broker because logStatus and disconnectInternal read and reset the same
            // fields from the handler's thread.
            synchronized (MqttBrokerImpl.this) {
                long now = System.currentTimeMillis();
                // The first delivery only sets the timestamp. For example, deliveries at 1000 ms
                // and 1500 ms add one interval of 500.
                if (lastDeliveryTime == 0L) {
                    lastDeliveryTime = now;
                } else {
                    deliveryIntervals.add(Integer.valueOf((int) (now - lastDeliveryTime)));
                }
                // lastDeliveryTime still holds the previous delivery here. A delivery at 125000 ms
                // after one at 1000 ms gives a gap of 124000, which exceeds 120000 and is logged.
                // On the very first call the two values are equal, so this branch cannot fire.
                if (lastDeliveryTime != 0L && now > lastDeliveryTime + 120000L) {
                    logStatus((new StringBuilder("No Mqtt delivery completed since ")).append(now - lastDeliveryTime).append("ms").toString());
                } else if (deliveryIntervals.size() > maxDeliveries) {
                    logStatus((new StringBuilder("More than ")).append(maxDeliveries).append(" Mqtt delivery completed").toString());
                }
                lastDeliveryTime = now;
            }
        }

        // The broker has no hook for arriving messages: they are not passed on.
        @Override
        public final void messageArrived(String topic, MqttMessage message) {
        }
    };

    public MqttBrokerImpl() {
        super();
        this.client = null;
    }

    /**
     * Must run before connect, send or disconnect, on a thread that has a Looper. The no-argument
     * Handler constructor binds to the calling thread's Looper, and every message is handled
     * there.
     */
    public final void init(Context c) {
        this.context = c;
        handler = new MqttHandler(this);
    }

    @Override
    public final void setCallback(IMqttCallback cb) {
        this.callback = cb;
    }

    @Override
    public final void connect(String brokerUrl, String userName, String password) {
        Log.restricted(tag, (new StringBuilder("connect >> handler nonNull: ")).append(handler != null).append(", hasConnect: ").append(handler != null && handler.hasMessages(2)).append(", for url: ").append(brokerUrl).toString());
        // A connect already in the queue absorbs repeat calls, so several calls before dispatch
        // make one attempt with the first call's arguments.
        if (handler != null && !handler.hasMessages(2)) {
            android.os.Message msg = new android.os.Message();
            msg.what = 2;
            Bundle b = new Bundle();
            b.putString("URL", brokerUrl);
            b.putString("USER", userName);
            b.putString("PWD", password);
            msg.setData(b);
            handler.sendMessage(msg);
            return;
        } else {
            return;
        }
    }

    final void connectInternal(String brokerUrl, String userName, String password) {
        synchronized (this) {
            // Skips a missing URL or an already connected client. While a disconnect is still
            // pending, the old client may still report connected, so a fresh client is built
            // anyway.
            if (brokerUrl == null || brokerUrl.isEmpty() || (isConnected("") && !disconnectPending)) {
                Log.logDebugLine(context, (new StringBuilder("MqttBroker connect request >> client connected: ")).append(isConnected("")).append(", for url: ").append(brokerUrl).toString());
                return;
            }
            try {
                Log.restricted(tag, (new StringBuilder("connect >> ")).append(brokerUrl).append(" - ").append(userName).append("/").append("****").toString());
                // A random id for each attempt means no two attempts share a client id.
                final String id = UUID.randomUUID().toString();
                client = new MqttAsyncClient(brokerUrl, id, new MemoryPersistence());
                client.setCallback(deliveryCallback);
                Log.logDebugLine(context, (new StringBuilder("MqttBroker")).append("connect request attempt ").append(connectAttempts++).append(" >> with id: ").append(id).toString());
                // The task reads broker.client when it runs rather than capturing this client.
                Runnable t = new MqttConnectTask(this, brokerUrl, userName, password);
                // AsyncTask.execute uses the serial default executor, so connect, publish,
                // subscribe and disconnect tasks run one at a time in submission order.
                AsyncTask.execute(t);
            } catch (Exception e) {
                Log.alwaysError("MqttBroker", (new StringBuilder("MQttConnect >> ")).append(e.getMessage()).toString());
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void disconnect(final String topic) {
        Log.alwaysWarn(tag, "disconnect");
        if (handler != null) {
            handler.removeMessages(2);
            handler.removeMessages(1);
            if (!handler.hasMessages(3)) {
                handler.sendEmptyMessage(3);
            }
        }
    }

    final void disconnectInternal() {
        synchronized (this) {
            try {
                if (handler != null) {
                    // Clears every queued message, including connection-complete or
                    // connection-lost notices not yet handled.
                    handler.removeCallbacksAndMessages(null);
                }
                logStatus("disconnect called");
                deliveryIntervals.clear();
                if (client != null) {
                    // Captured so the task disconnects this client even if a later connectInternal
                    // replaces the field before the task runs.
                    final MqttAsyncClient old = client;
                    disconnectPending = true;
                    Runnable t = new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                old.disconnect((Object) null, (IMqttActionListener) null);
                            } catch (MqttException e) {
                                Log.alwaysError("MqttBroker", (new StringBuilder("MqttDisconnect >> ")).append(e.getMessage()).toString());
                                e.printStackTrace();
                            }
                            // The flag is cleared whether disconnect returns or throws
                            // MqttException.
                            disconnectPending = false;
                        }

                    };
                    android.os.AsyncTask.execute(t);
                }
                lastDeliveryTime = 0;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public final boolean send(final String deviceId, final String topic, final byte[] message) {
        if (handler != null && !handler.hasMessages(3)) {
            android.os.Message msg = new android.os.Message();
            msg.what = 1;
            Bundle b = new Bundle();
            b.putString("TOPIC", topic);
            b.putByteArray("MSG", message);
            msg.setData(b);
            handler.sendMessage(msg);
        }
        return false;
    }

    final void sendInternal(final String topic, final byte[] message) {
        synchronized (this) {
            try {
                // Checked at dispatch time: a message handled while the client is disconnected is
                // dropped, not retried.
                if (isConnected("")) {
                    ByteArrayInputStream bais = new ByteArrayInputStream(message);
                    // The payload is decoded as MessagePack only for the log line. A decode
                    // failure throws before the publish is scheduled, so that message is not sent.
                    String s = MessagePack.newDefaultUnpacker(bais).unpackValue().toString();
                    Log.restricted(tag, (new StringBuilder("send to topic : ")).append(topic).append(" >> ").append(s).toString());
                    if (client != null) {
                        Runnable r1 = new Runnable() {

                            @Override
                            public final void run() {
                                try {
                                    // Reads the field when the task runs, so the client current at
                                    // that moment does the publishing.
                                    MqttAsyncClient publisher = client;
                                    MqttMessage mqttMessage = new MqttMessage(message);
                                    // QoS 1 means at-least-once delivery, and its acknowledgement
                                    // triggers deliveryComplete on the client callback.
                                    mqttMessage.setQos(1);
                                    mqttMessage.setRetained(false);
                                    publisher.publish(topic, mqttMessage, null, null);
                                } catch (MqttException e) {
                                    Log.alwaysError("MqttBroker", (new StringBuilder("MqttReadyToSend >> ")).append(e.getMessage()).toString());
                                    e.printStackTrace();
                                }
                            }

                        };
                        android.os.AsyncTask.execute(r1);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.logDebugLine(context, (new StringBuilder("MqttBroker")).append(" MqttReadyToSend >> exc: ").append(e.getMessage()).toString());
            }
        }
    }

    @Override
    public final void subsrcibe(String deviceId, final String topic) {
        try {
            Log.logDebugLine(context, (new StringBuilder("MqttBroker")).append(" subsrcibe >> ").append(topic).toString());
            if (client != null) {
                Runnable t = new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            client.subscribe(new String[]{topic}, new int[]{1});
                        } catch (MqttException e) {
                            Log.alwaysError("MqttBroker", e.getMessage());
                            e.printStackTrace();
                        }
                    }
                };
                android.os.AsyncTask.execute(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void unsubsrcibe(String deviceId, final String topic) {
        try {
            Log.logDebugLine(context, (new StringBuilder("MqttBroker")).append(" unsubsrcibe >> ").append(topic).toString());
            if (client != null) {
                Runnable t = new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            client.unsubscribe(new String[]{topic});
                        } catch (MqttException e) {
                            Log.alwaysError("MqttBroker", e.getMessage());
                            e.printStackTrace();
                        }
                    }
                };
                android.os.AsyncTask.execute(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isConnected(String deviceId) {
        return client != null && client.isConnected();
    }

    /**
     * Handles code 6 on the handler's thread by asking the current client to reconnect. Without a
     * client it does nothing.
     */
    final void reconnect() {
        synchronized (this) {
            try {
                Log.logDebugLine(context, (new StringBuilder("MqttBrokerreconnect request >> at: ")).append(System.currentTimeMillis()).toString());
                if (client != null) {
                    client.reconnect();
                }
            } catch (Exception e) {
                Log.alwaysError("MqttBroker", (new StringBuilder("MqttReconnect >> ")).append(e.getMessage()).toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized on the same monitor as the synchronized(this) blocks. For intervals 500 and 700
     * it appends " >> [500,700,]". The list is then emptied, so each interval is printed once.
     */
    final synchronized void logStatus(String s) {
        String end = "";
        if (deliveryIntervals.size() > 0) {
            end = " >> [";
            for (Iterator iterator = deliveryIntervals.iterator(); iterator.hasNext();) {
                Object v = iterator.next();
                end = (new StringBuilder(String.valueOf(end))).append(v).append(",").toString();
            }

            end = (new StringBuilder(String.valueOf(end))).append("]").toString();
        }
        Log.logDebugLine(context, (new StringBuilder("MqttBroker")).append(s).append(" [MQTT][STATUS] with (").append(deliveryIntervals.size()).append(" meas)").append(end).toString());
        deliveryIntervals.clear();
    }

    /**
     * Runs on the handler's thread for code 5 and requires setCallback to have run first.
     */
    final void onConnectionLost() {
        synchronized (this) {
            callback.onConnectionChanged("connectionLost");
        }
    }

    final void onConnectionComplete() {
        synchronized (this) {
            if (client != null) {
                client.isConnected();
            }
            callback.onConnectionChanged("connectionComplete");
        }
    }

    /**
     * Dispatches message codes to the broker on the Looper of the thread that called init. The
     * weak reference keeps the static handler from holding the broker alive, and once the broker
     * is collected, messages are ignored.
     */
    protected static final class MqttHandler extends Handler {
        private static final int MSG_CONNECT = 2;
        private static final int MSG_CONNECTION_COMPLETE = 4;
        private static final int MSG_CONNECTION_LOST = 5;
        private static final int MSG_DISCONNECT = 3;
        private static final int MSG_READY_TO_SEND = 1;
        private static final int MSG_RECONNECT = 6;
        private WeakReference brokerRef;

        @Override
        public final void handleMessage(android.os.Message msg) {
            MqttBrokerImpl broker = (MqttBrokerImpl) brokerRef.get();
            if (msg == null || broker == null) {
                return;
            }
            try {

                final String clientStatus = broker.client != null ? broker.client.toString() : "null";
                Bundle b = msg.getData();
                int i = msg.what;
                switch (i) {
                    case MSG_READY_TO_SEND:
                        Log.restricted("MqttBroker", "MqttBrokerCollectorHandler: MSG_READY_TO_SEND (" + clientStatus + ")");
                        broker.sendInternal(msg.getData().getString("TOPIC"), msg.getData().getByteArray("MSG"));
                        return;
                    case MSG_CONNECT:
                        Log.restricted("MqttBroker", "MqttBrokerCollectorHandler: MSG_CONNECT - client: (" + clientStatus + ")");
                        broker.connectInternal(b.getString("URL"), b.getString("USER"), b.getString("PWD"));
                        return;
                    case MSG_DISCONNECT:
                        Log.restricted("MqttBroker", "MqttBrokerCollectorHandler: MSG_DISCONNECT (" + clientStatus + ")");
                        broker.disconnectInternal();
                        return;
                    case MSG_CONNECTION_COMPLETE:
                        Log.logDebugLine(broker.context, "MqttBrokerMqttBrokerCollectorHandler: MSG_CONNECTION_COMPLETE - connectComplete (" + clientStatus + ") / (" + b.getString("CALLBACK") + ")");
                        broker.onConnectionComplete();
                        return;
                    case MSG_CONNECTION_LOST:
                        broker.logStatus("MqttBrokerCollectorHandler: MSG_CONNECTION_LOST (" + clientStatus + ")");
                        broker.onConnectionLost();
                        return;
                    case MSG_RECONNECT:
                        Log.restricted("MqttBroker", "MqttBrokerCollectorHandler: MSG_RECONNECT - client: (" + clientStatus + ")");
                        broker.reconnect();
                        return;
                    default:
                        Log.alwaysError("MqttBroker", "MqttBrokerCollectorHandler: Unexpected message! (" + clientStatus + ")");
                        break;

                }
            } catch (Exception e) {
                // Any exception from a dispatched method is logged here, so one failed request
                // does not stop later messages from being handled.
                Log.alwaysError("MqttBroker", "MqttBrokerCollectorHandler: error: " + e.getMessage());
            }
        }

        public MqttHandler(MqttBrokerImpl broker) {
            super();
            this.brokerRef = new WeakReference(broker);
        }
    }
}
