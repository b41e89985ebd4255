/*
 * LiveData with public setters; setValue must run on the main thread, while postValue works from
 * any thread.
 */
package app;

public class MutableValueHolder<T> extends androidx.lifecycle.LiveData<T>
{
  
  public MutableValueHolder(T paramT)
  {
    super(paramT);
  }
  
  public MutableValueHolder() {}
  
  @Override
  public final void setValue(T paramT)
  {
    super.setValue(paramT);
  }
  
  @Override
  public void postValue(T paramT)
  {
    super.postValue(paramT);
  }
}
