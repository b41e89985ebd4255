/*
 * Contract for a resettable float value whose setter returns a boolean.
 */
package app;

public interface ExpirationTimer {

    void reset();
     float getValue();
    boolean setValue(float value);
}
