/*
 * Wraps an MQTT action token that also carries the message being delivered, handing back through
 * getMessage the exact MqttMessage given at construction, alongside the inherited client, context
 * and listener handling.
 */
package app;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public final class MessageDeliveryToken extends AndroidMqttToken implements IMqttDeliveryToken {
   private MqttMessage message;

   public MessageDeliveryToken(MqttAndroidClient client, Object userContext, IMqttActionListener listener, MqttMessage message) {
      super(client, userContext, listener);
      this.message = message;
   }

   public final MqttMessage getMessage() throws MqttException {
      return this.message;
   }
}
