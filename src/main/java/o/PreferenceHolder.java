package o;

/**
 * Holds the application's component: builds it once, on first request, through the supplier.
 */
public final class PreferenceHolder implements ComponentHolder {
    private final ComponentSupplier supplier;
    private volatile Object component;

    public PreferenceHolder(ComponentSupplier supplier) {
        this.supplier = supplier;
    }

    public Object getComponent() {
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    component = supplier.get();
                }
            }
        }
        return component;
    }

    @Override
    public Object component() {
        return getComponent();
    }
}
