/*
 * Eagerly created singleton EntryRegistry for ProduceEntry; the private constructor makes
 * getInstance the only way to reach it.
 */
package o;

public final class ProduceRegistry extends EntryRegistry<ProduceEntry> {
    private static ProduceRegistry instance = new ProduceRegistry();

    private ProduceRegistry() {
    }

    public static ProduceRegistry getInstance() {
        return instance;
    }
}
