/*
 * A plain mutable holder of position, size, visibility and index fields, with no behavior.
 */
package o;

public final class ScanState
{

    public boolean enabled;
    public int height;
    public int indices[];
    public int left;
    public int mCurrentEventRow;
    public int mHeight;
    public int mScrollCapGoneDirection;
    public int mWidth;
    public int top;
    public boolean visible;
    public int width;
}
