/*
 * Result source that hands all production to an inner ResultSourceImpl built from the same input
 * and config.
 */
package app;

public final class DelegatingResultSource
  extends ResultSource
{
  public ResultSourceImpl delegate;
  
  public DelegatingResultSource(SourceInput paramSourceInput, SourceConfig paramSourceConfig)
  {
    delegate = new ResultSourceImpl(paramSourceInput, paramSourceConfig);
  }
  
  @Override
  public final SourceResult produce()
  {
    return delegate.produce();
  }
}
