package o;

/**
 * Base of the sensor measurements the NAO core receives as bytes (see CellInfoMeasurement, the
 * cell-info measurement).
 */
public abstract class Measurement {
}
