/*
 * Singleton RecordFactory that produces PlainRecord instances and presized ArrayLists for them;
 * the private constructor leaves getInstance as the only way to obtain it.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public final class ContinuationFactory implements RecordFactory {
    private static final ContinuationFactory INSTANCE = new ContinuationFactory();

    private ContinuationFactory() {
    }

    @Override
    public final DataRecord newRecord() {
        return new PlainRecord();
    }

    @Override
    public final List<PlainRecord> newList(int capacity) {
        // capacity only presizes the backing array, so the list starts empty, and a negative
        // capacity throws an IllegalArgumentException.
        return new ArrayList<>(capacity);
    }

    public static ContinuationFactory getInstance() {
        return INSTANCE;
    }
}
