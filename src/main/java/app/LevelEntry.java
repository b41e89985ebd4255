/*
 * Holds a tag, a size and a Level constructed from the given one, instead of the passed reference
 * itself.
 */
package app;

public final class LevelEntry extends BaseEntry {
    public int size;
    public int tag;
    public Level level = null;

    public LevelEntry(int i, int i2, Level level) {
        super(false);
        this.tag = i;
        this.size = i2;
        this.level = new Level(level);
    }
}
