package internal;

/**
 * A replay session that a NAO service provider runs instead of the native service when its API
 * key is "emulator": it names the asset file it replays, which the provider copies to its local
 * directory first, and is started and stopped with the provider.
 */
public abstract class EmulatorSession {
    public abstract String getAssetFileName();

    public abstract void start();

    public abstract void stop();
}
