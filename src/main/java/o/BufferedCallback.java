/*
 * Channel callback that hands CallbackBase a fixed 64 plus its int and config.
 */
package o;

public final class BufferedCallback extends CallbackBase implements ChannelCallback {
    BufferedCallback(int i, CallbackConfig callbackConfig) {
        super(64, i, callbackConfig);
    }
}
