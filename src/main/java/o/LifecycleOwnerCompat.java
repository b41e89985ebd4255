/*
 * A lifecycle owner whose default getLifecycle returns the registry that the implementing class
 * supplies.
 */
package o;

import androidx.lifecycle.Lifecycle;

@Deprecated
public interface LifecycleOwnerCompat
    extends androidx.lifecycle.LifecycleOwner
{

    public abstract androidx.lifecycle.LifecycleRegistry getLifecycleRegistry ();

    @Override
    public default Lifecycle getLifecycle ()
    {
        return getLifecycleRegistry ();
    }
}
