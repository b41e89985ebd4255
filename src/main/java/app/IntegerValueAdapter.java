/*
 * Provides one shared Integer form of ValueAdapter, created eagerly and reached through
 * getInstance.
 */
package app;

public final class IntegerValueAdapter extends ValueAdapter<Integer> {

    public static IntegerValueAdapter getInstance() {
        return instance;
    }

    private IntegerValueAdapter() {
        super();
    }

    private static IntegerValueAdapter instance = new IntegerValueAdapter();
}
