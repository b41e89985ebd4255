/*
 * Function type that takes one argument of type P1 and returns R, extending FunctionMarker with
 * the same result type.
 */
package o;

public interface SingleArgFunction<P1, R> extends FunctionMarker<R> {
    R invoke(P1 arg);
}
