/*
 * Generic holder contract: a value, its int size, its Class, and reset.
 */
package o;

public interface SizedValue<Z> {
    void reset();

    Z value();

    int size();

    Class<Z> type();
}
