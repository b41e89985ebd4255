/*
 * NamedNode named "array" that stores the last value passed to setSize.
 */
package o;

final class IconSizeListener extends NamedNode {
    private int iconSize;

    IconSizeListener() {
        super("array");
    }

    @Override
    final void setSize(int size) {
        this.iconSize = size;
    }
}
