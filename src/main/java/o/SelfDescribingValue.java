package o;

import org.hamcrest.Description;

public final class SelfDescribingValue<T> implements BaseTransientBottomBar15 {
  private T value;
  
  public SelfDescribingValue(T value) {
    this.value = value;
  }
  
  @Override
  public final void describeTo(Description description) {
    description.appendValue(this.value);
  }
}
