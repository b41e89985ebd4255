package app;

public interface Function5<P1, P2, P3, P4, P5, R> extends kotlin.Function<R> {

    // Invokes the function.
    // @Param p1 - the first argument.
    // @Param p2 - the second argument.
    // @Param p3 - the third argument.
    // @Param p4 - the fourth argument.
    // @Param p5 - the fifth argument.
    // @Returns the result of the function.
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4, P5 p5);
}
