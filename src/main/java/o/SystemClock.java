/*
 * Holds one value and hands it to a Hamcrest Description through appendValue when asked to
 * describe itself.
 */
package o;

import org.hamcrest.Description;

public final class SystemClock<T> implements BaseTransientBottomBar15 {
  private T value;
  
  public SystemClock(T value) {
    this.value = value;
  }
  
  @Override
  public final void describeTo(Description description) {
    description.appendValue(this.value);
  }
}
