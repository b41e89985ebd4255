/*
 * Holds an exponent; the first constructor argument is ignored and reserved stays zero.
 */
package core;

final class ExponentRecord {
    private final int exponent;
    private final int reserved;

    ExponentRecord(int reservedValue, int exponent) {
        this.reserved = 0;
        this.exponent = exponent;
    }
}
