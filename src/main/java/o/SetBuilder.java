/*
 * Collects items in a public list and returns an unmodifiable set: the empty or singleton set for
 * zero or one item, otherwise a HashSet copy in which duplicates collapse. The int argument is
 * ignored.
 */
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SetBuilder<T> {
    public final List<T> items = new ArrayList<>(9);

    public SetBuilder(int i) {
    }

    public final Set<T> toSet() {
        if (this.items.isEmpty()) {
            return Collections.emptySet();
        }
        if (this.items.size() == 1) {
            return Collections.singleton(this.items.get(0));
        }
        return Collections.unmodifiableSet(new HashSet<>(this.items));
    }
}
