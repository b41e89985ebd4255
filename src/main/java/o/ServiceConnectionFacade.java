/*
 * A static facade that forwards each call to RuntimeBackend, apart from a constant maximum and a
 * selector-to-getter mapping. The class's static initializer builds a BackendBootstrap, so the
 * first call to any method here runs that construction before the backend is used.
 */
package o;

import runtime.errors.StatusException;

public final class ServiceConnectionFacade
{
    static {
        // The instance is discarded and only built for the side effects of its constructor during
        // class initialization.
        new BackendBootstrap();
    }
    
    public static void setFlag(final byte flag) {
        RuntimeBackend.setFlag(flag);
    }
    
    public static short getMaxValue() {
        // A fixed constant that does not consult the backend.
        return 514;
    }
    
    public static boolean[] getFlags() throws NegativeArraySizeException, StatusException {
        return RuntimeBackend.getFlags();
    }
    
    public static byte[] getBytes(final short count, final byte kind) throws NegativeArraySizeException, StatusException {
        return RuntimeBackend.getBytes(count, kind);
    }
    
    public static short[] getShorts() throws NegativeArraySizeException, StatusException {
        return RuntimeBackend.getShorts();
    }
    
    public static DecoratedItem getDecorated() {
        return RuntimeBackend.getDecorated();
    }
    
    public static DecoratedItem decorate(final byte[] data, final short offset, final byte kind) {
        return RuntimeBackend.decorate(data, offset, kind);
    }
    
    public static void initialize() throws runtime.errors.OperationException {
        RuntimeBackend.initialize();
    }
    
    public static void reset() throws runtime.errors.OperationException {
        RuntimeBackend.reset();
    }
    
    public static byte getByte() {
        return RuntimeBackend.getByte();
    }
    
    public static Decoration wrapDecorated(final DecoratedItem item) {
        return RuntimeBackend.wrapDecorated(item);
    }
    
    public static void verify() throws StatusException {
        RuntimeBackend.verify();
    }
    
    /**
     * Selector 0 maps to the primary value, 1 to the secondary and 2 to the tertiary. Any other
     * selector, such as 3, throws a StatusException with code 1.
     */
    public static short getShortValue(final byte selector) throws StatusException {
        if (selector != 0) {
            if (selector != 1) {
                if (selector == 2) {
                    return RuntimeBackend.getTertiaryValue();
                }
                throw new StatusException((short)1);
            }
            else {
                return RuntimeBackend.getSecondaryValue();
            }
        }
        else {
            return RuntimeBackend.getPrimaryValue();
        }
    }
}
