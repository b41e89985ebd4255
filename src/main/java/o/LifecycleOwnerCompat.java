package o;

import androidx.lifecycle.Lifecycle;

@Deprecated
public interface LifecycleOwnerCompat
    extends LifecycleProvider
{

    public abstract LifecycleRegistryCompat getLifecycleRegistry ();

    /**
     * Returns the registry itself, so both accessors expose the same lifecycle object.
     */
    @Override
    public default Lifecycle getLifecycle ()
    {
        return getLifecycleRegistry ();
    }
}
