/*
 * Receives the result of the connect started by MqttConnectTask. A failure is logged and passed to
 * the broker's deliveryCallback.connectionLost, which posts connection-lost to the handler.
 * Success is only logged, since connectComplete on the client callback reports it.
 */
package o;

import com.telmeno.helpers.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class MqttConnectListener implements IMqttActionListener {

    private MqttConnectTask task;

    @Override
    public void onFailure(IMqttToken token, Throwable throwable) {
        Log.alwaysError("MqttBroker", "connect >> IMqttActionListener: onFailure");
        task.broker.deliveryCallback.connectionLost(throwable);
    }

    @Override
    public void onSuccess(IMqttToken token) {
        Log.restricted("MqttBroker", "connect >> IMqttActionListener: onSuccess");
    }

    MqttConnectListener(MqttConnectTask connectTask) {
        super();
        task = connectTask;
    }
}
