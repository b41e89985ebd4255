package o;

/**
 * A sensor measurement that travels to the positioning core as bytes (see WifiInfoRecord).
 */
public abstract class DataRecord {
    /** Returns the record in its wire layout, or null if writing fails. */
    public abstract byte[] serialize();
}
