/*
 * Hands out one shared instance that creates ArrayList-backed lists for a given initial capacity
 * and new DefaultListItem objects.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public final class ArrayListProvider implements ListFactory {
    private static final ArrayListProvider INSTANCE = new ArrayListProvider();

    /**
     * The private constructor keeps INSTANCE as the only object, reached through getInstance.
     */
    private ArrayListProvider() {
    }

    @Override // app.ListFactory
    public final List<DefaultListItem> newList(int i) {
        // The argument is the initial capacity, so a negative value makes ArrayList throw
        // IllegalArgumentException.
        return new ArrayList(i);
    }

    @Override // app.ListFactory
    public final ListItem newItem() {
        return new DefaultListItem();
    }

    public static ArrayListProvider getInstance() {
        return INSTANCE;
    }
}
