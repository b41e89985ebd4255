/*
 * Token handed to callers of MqttAndroidClient that tracks one asynchronous action. It keeps the
 * user context, listener and topics given at construction, plus public completion fields that
 * other code sets. Waits block on lock until complete is true. Message id, response, session and
 * QoS queries are forwarded to a delegate token once one is attached.
 */
package o;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

public class MqttTokenWrapper implements IMqttToken {

    // Whether the action has completed
    public volatile boolean complete;
    /**
     * Reported by getException; kept apart from completionException, which is what the wait
     * methods throw.
     */
    public volatile MqttException asyncException;
    /**
     * Monitor for both wait methods; whatever finishes the action must set complete and notify on
     * this object for a waiter to wake and return.
     */
    public Object lock = new Object();
    public MqttException completionException;
    private String[] topics;
    private Object userContext;
    public IMqttActionListener actionCallback;
    public IMqttToken delegate;
    private MqttAndroidClient client;

    public MqttTokenWrapper(MqttAndroidClient client, Object userContext, IMqttActionListener callback) {
        this(client, userContext, callback, null);
    }

    public MqttTokenWrapper(MqttAndroidClient client, Object userContext, IMqttActionListener callback, String[] topics) {
        this.client = client;
        this.userContext = userContext;
        this.actionCallback = callback;
        this.topics = topics;
    }

    public void waitForCompletion() throws MqttException, MqttSecurityException {
        synchronized (this.lock) {
            try {
                // No timeout, so this returns only on completion or interrupt; an interrupt ends the
                // wait with an MqttException.
                while (!this.complete) {
                    this.lock.wait();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new MqttException(e);
            }
        }

        if (this.completionException != null) {
            throw this.completionException;
        }

    }

    public void waitForCompletion(long timeout) throws MqttException, MqttSecurityException {
        synchronized (this.lock) {
            try {
                // A single wait with no loop: it returns on notify, timeout or a spurious wakeup,
                // and completion is judged once afterward; a timeout of 0 waits with no limit, as
                // Object.wait defines.
                this.lock.wait(timeout);
            } catch (InterruptedException e) {
            }

            // Still not complete after the wait means the call fails with an MqttException
            // carrying a fixed reason code.
            if (!this.complete) {
                throw new MqttException(32000);
            }

            if (this.completionException != null) {
                throw this.completionException;
            }
        }

    }

    @Override
    public int getMessageId() {
        // Without a delegate the id reads as 0; the three getters below have no such check and
        // need delegate to be set.
        return this.delegate != null ? this.delegate.getMessageId() : 0;
    }

    @Override
    public MqttWireMessage getResponse() {
        return delegate.getResponse();
    }


    @Override
    public boolean getSessionPresent() {
        return this.delegate.getSessionPresent();
    }

    @Override
    public int[] getGrantedQos() {
        return this.delegate.getGrantedQos();
    }

    public void setUserContext(Object userContext) {
        this.userContext = userContext;
    }

    public void setActionCallback(IMqttActionListener listener) {
        this.actionCallback = listener;
    }

    public boolean isComplete() {
        return this.complete;
    }

    public Object getUserContext() {
        return this.userContext;
    }

    public String[] getTopics() {
        return this.topics;
    }

    public MqttException getException() {
        return this.asyncException;
    }

    /**
     * Hands back the Android client through the plain async-client interface.
     */
    public IMqttAsyncClient getClient() {
        return this.client;
    }

    public IMqttActionListener getActionCallback() {
        return this.actionCallback;
    }
}
