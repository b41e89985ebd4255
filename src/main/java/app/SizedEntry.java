/*
 * Holds an entry's width, height and level, and passes false and the label to BaseEntry.
 */
package app;

public final class SizedEntry extends BaseEntry {
    public int height;
    public Level level;
    public int width;

    public SizedEntry(int width, int height, Level level, String label) {
        super(false, label);
        this.width = width;
        this.height = height;
        // Keeps a new Level built from the argument rather than the caller's own instance.
        this.level = new Level(level);
    }
}
