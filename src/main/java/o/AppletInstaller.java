/*
 * Callback that the card simulator's install takes to set up an applet.
 */
package o;

public interface AppletInstaller {
    public void install(byte[] parameters, Short offset, Byte length);
}
