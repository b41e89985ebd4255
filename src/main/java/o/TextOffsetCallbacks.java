package o;

import base.core.OperationException;

/**
 * Only fetchInstanceId, getInstanceId and handleResponse declare OperationException; the other
 * methods declare no checked exception.
 */
public abstract interface TextOffsetCallbacks {
    SpecValue wrapSpec(Decoration decoration);

    void setFlag(byte flag);

    Decoration decodeBytes(byte[] data, byte type);

    InstanceIdResult fetchInstanceId(Decoration decoration) throws OperationException;

    InstanceIdResult getInstanceId(SignInClientImpl client) throws OperationException;

    Decoration handleResponse(Decoration decoration, NotificationResponse response, byte[] data, byte type)
            throws OperationException;

    void reset();
}
