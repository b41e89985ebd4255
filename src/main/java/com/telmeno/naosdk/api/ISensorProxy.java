package com.telmeno.naosdk.api;

/**
 * A device sensor driven by the native core: created by ISensorProxyFactory, it pushes its data
 * to the ISensorObserver it was created with.
 */
public abstract class ISensorProxy {

    public abstract void start();

    public abstract void stop();

    public abstract void reset();

    public abstract void setPowerMode(TSENSORPOWERMODE tsensorpowermode);

    public abstract void setConfigParam(SensorConfigParam sensorConfigParam);
}
