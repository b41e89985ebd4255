/*
 * Typed value over a Set of E that keeps the ElementCodec for its elements.
 */
package o;

import java.util.Set;

public class SetValue<E> extends TypedValue<Set<E>> {
  private ElementCodec<E> codec;

  public SetValue(ElementCodec<E> codec) {
    this.codec = codec;
  }
}
