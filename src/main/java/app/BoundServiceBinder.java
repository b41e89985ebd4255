/*
 * Binder that keeps a reference to the service it was built for.
 */
package app;

import android.os.Binder;

final class BoundServiceBinder
  extends Binder
{
  private BoundService service;
  
  BoundServiceBinder(BoundService paramBoundService)
  {
    service = paramBoundService;
  }
}
