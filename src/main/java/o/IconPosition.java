/*
 * ResourceEntry fixed to one resource identifier, adding no behaviour of its own.
 */
package o;

public final class IconPosition extends ResourceEntry {
    public IconPosition() {
        super(2131624132);
    }
}
