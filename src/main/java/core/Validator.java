/*
 * Defines one no-argument validate method with no return value for implementers.
 */
package core;

public interface Validator {
    void validate();
}
