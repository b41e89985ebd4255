package o;

import com.telmeno.helpers.Log;

final class MqttConnectListener implements BootloaderScannerJBExternalSyntheticLambda0 {

    private MqttConnectTask task;

    @Override
    public void setMaxEms(readUnknownGroup token, Throwable throwable) {
        Log.alwaysError("MqttBroker", "connect >> IMqttActionListener: onFailure");
        task.broker.deliveryCallback.registerServiceInfoCallback();
    }

    @Override
    public void createTranslationAppearAnimator(readUnknownGroup token) {
        // Success is only logged. Completion reaches the handler through the broker's delivery
        // callback.
        Log.restricted("MqttBroker", "connect >> IMqttActionListener: onSuccess");
    }

    MqttConnectListener(MqttConnectTask connectTask) {
        super();
        task = connectTask;
    }
}
