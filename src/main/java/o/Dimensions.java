/*
 * Holds a width and height that subclasses assign and callers can only read.
 */
package o;

public abstract class Dimensions {
    protected int width;
    protected int height;

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}
