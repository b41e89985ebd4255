/*
 * Final subclass of OriginBase that only hands its Origin to the base constructor.
 */
package o;

public final class OriginChild extends OriginBase {
    OriginChild(Origin o) {
        super(o);
    }
}
