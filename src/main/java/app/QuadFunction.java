/*
 * Kotlin function type taking four arguments and returning one result.
 */
package app;

public abstract interface QuadFunction<P1, P2, P3, P4, R>
  extends kotlin.Function<R>
{
  public abstract R invoke(P1 paramP1, P2 paramP2, P3 paramP3, P4 paramP4);
}
