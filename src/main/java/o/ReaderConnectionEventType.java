/*
 * Subclass built from a byte array that passes false with it to the superclass constructor.
 */
package o;

public final class ReaderConnectionEventType extends connectionInfomobilekeys_android_sdk_release {
    ReaderConnectionEventType(byte[] bArr) {
        super(bArr, false);
    }
}
