/*
 * Abstract MQTT transport: a callback is installed, a connection is made with a broker URL and
 * credentials, and sends, subscriptions and connection checks name a device id.
 */
package com.telmeno.naosdk.api;

/**
 * MQTT transport the native core publishes and subscribes through.
 */
public abstract class IMqttBroker {

    public abstract void setCallback(IMqttCallback cb);

    public abstract void connect(String brokerUrl, String userName, String password);

    public abstract void disconnect(String topic);

    public abstract boolean send(String deviceId, String topic, byte[] message);

    public abstract void subsrcibe(String deviceId, String topic);

    public abstract void unsubsrcibe(String deviceId, String topic);

    public abstract boolean isConnected(String deviceId);
}
