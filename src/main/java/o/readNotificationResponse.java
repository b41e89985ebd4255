package o;

public interface readNotificationResponse {
    public void onResponse(byte[] payload, Short command, Byte version);
}
