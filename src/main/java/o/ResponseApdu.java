/*
 * Gives the raw bytes of a card's response to a command.
 */
package o;

public interface ResponseApdu {
  public byte[] bytes();
}
