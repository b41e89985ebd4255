/*
 * A factory subclass whose create method returns a new ComponentImpl on every call.
 */
package o;

public final class EventStoreModule_StoreConfigFactoryInstanceHolder extends BaseFactory {

    @Override
    public final Component create() {
        return new ComponentImpl();
    }
}
