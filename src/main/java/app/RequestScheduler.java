/*
 * Declares a two-method contract: cancel, and request with a long count.
 */
package app;

public interface RequestScheduler {
  void cancel();

  void request(long count);
}
