/*
 * Abstract base class that implements MaskContract without adding any members of its own.
 */
package internal;

public abstract class MaskBase implements MaskContract {
}
