/*
 * Supplies NameSets.Entry values; the static create pairs a string set with its options in a new
 * entry.
 */
package o;

import java.util.Set;

public final class KeysetBuilder implements ValueFactory<NameSets.Entry> {
    private ValueSource<Set<String>> names;

    @Override // app.ValueFactory
    public final NameSets.Entry get() {
        throw null;
    }

    public static NameSets.Entry create(Set<String> set, SetOptions options) {
        return new NameSets.Entry(set, options);
    }
}
