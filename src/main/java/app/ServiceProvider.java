/*
 * Supplies ServiceValue objects through one static dispatch routine. Each entry point packs its
 * arguments into an Object array and passes three ints to dispatch, which computes a selector and
 * runs getRegistry, createValue or getValue on that array. createValue obtains the value from
 * TypeDispatcher.dispatch and refuses a null result. The static counters callIndex and
 * lastCallIndex are shared by every instance and updated inside getValue and createValue.
 */
package app;

public final class ServiceProvider
    implements InstanceProvider
{

    // routes to the implementation selected by the encoded arguments
    public static Object dispatch(Object aobj[], int i, int j, int k)
    {
        int l = ~i;
        int i1 = l | j;
        int j1 = ~k;
        int k1 = i * 755 + j * -753 + (~i1 | ~(l | k) | ~(j | k)) * -754 + (~(i | j1 | j) | ~(i1 | k)) * -754
                + (l | j1) * 754;
        // Selector 1 runs getRegistry, 2 runs createValue and any other value runs getValue, each
        // receiving the array unchanged.
        return k1 != 1 ? k1 != 2 ? getValue(aobj) : createValue(aobj) : getRegistry(aobj);
    }

    public static ServiceValue provideValue(TypeDispatcher typedispatcher, ServiceKey servicekey)
    {
        // Slot order matches what createValue reads, TypeDispatcher first and ServiceKey second;
        // the last int is the current time cut to its low 32 bits.
        return (ServiceValue)dispatch(new Object[] {
            typedispatcher, servicekey
        }, 1920990277, -1920990275, (int)System.currentTimeMillis());
    }

    private static Object getValue(Object aobj[])
    {
        ServiceProvider serviceprovider = (ServiceProvider)aobj[0];
        int i = 2 % 2;
        int j = callIndex;
        // (a ^ b) + ((a & b) << 1) equals a + b, so k is callIndex + 0x27; with callIndex 1 that
        // is 40, stored mod 128 in lastCallIndex, and 40 is even.
        int k = (j ^ 0x27) + ((j & 0x27) << 1);
        lastCallIndex = k % 128;
        if(k % 2 != 0)
        {
            ServiceValue servicevalue = (ServiceValue)dispatch(new Object[] {
                serviceprovider
            }, -488187864, 488187865, System.identityHashCode(serviceprovider));
            throw null;
        }
        ServiceValue servicevalue = (ServiceValue)dispatch(new Object[] {
            serviceprovider
        }, -488187864, 488187865, System.identityHashCode(serviceprovider));
        int l = callIndex;
        int i1 = l & 3;
        int j1 = i1 - ~-(-(l ^ 3 | i1)) - 1;
        lastCallIndex = j1 % 128;
        int k1 = j1 % 2;
        return servicevalue;
    }

    public final Object get()
    {
        return dispatch(new Object[] {
            this
        }, 1308548675, -1308548675, System.identityHashCode(this));
    }

    private ServiceValue resolveValue()
    {
        // Uses the same three ints as getValue's own call, so for a given provider both reach the
        // same dispatch branch.
        return (ServiceValue)dispatch(new Object[] {
            this
        }, -488187864, 488187865, System.identityHashCode(this));
    }

    private static Object createValue(Object aobj[])
    {
        Object aobj1[] = new Object[2];
        TypeDispatcher typedispatcher = (TypeDispatcher)(aobj1[0] = (TypeDispatcher)aobj[0]);
        aobj1[1] = (ServiceKey)aobj[1];
        int i = 2 % 2;
        int j = callIndex;
        int k = j ^ 0x73;
        int l = (j & 0x73) << 1;
        // This equals callIndex + 0x73 written another way; with callIndex 1 it is 116, so
        // lastCallIndex becomes 116 and j1 is 0.
        int i1 = ((k | l) << 1) - (l ^ k);
        lastCallIndex = i1 % 128;
        int j1 = i1 % 2;
        int k1 = System.identityHashCode(typedispatcher);
        ServiceValue servicevalue;
        if(j1 != 0)
        {
            servicevalue = (ServiceValue)TypeDispatcher.dispatch(aobj1, 910763030, -910763027, k1);
            int l1 = 46 / 0;
        } else
        {
            servicevalue = (ServiceValue)TypeDispatcher.dispatch(aobj1, 910763030, -910763027, k1);
        }
        if(servicevalue != null)
        {
            int i2 = callIndex;
            // This is callIndex + 0x5c - 1; from callIndex 1 it gives 92, callIndex briefly
            // becomes 93, then 92 + 0x7b = 215 leaves callIndex at 87.
            int j2 = ((i2 | 0x5c) << 1) - (i2 ^ 0x5c) - 1;
            int k2 = j2 % 128;
            lastCallIndex = k2;
            int l2 = j2 % 2;
            int i3 = k2 + 1;
            callIndex = i3 % 128;
            int j3 = i3 % 2;
            int k3 = (k2 ^ 0x7b) + ((k2 & 0x7b) << 1);
            callIndex = k3 % 128;
            if(k3 % 2 == 0)
            {
                ServiceValue servicevalue1 = servicevalue;
                int l3 = 91 / 0;
            } else
            {
                ServiceValue servicevalue1 = servicevalue;
            }
            return servicevalue;
        } else
        {
            // A null from TypeDispatcher.dispatch raises NullPointerException, so this path never
            // returns null.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    private static Object getRegistry(Object aobj[])
    {
        ServiceProvider serviceprovider = (ServiceProvider)aobj[0];
        int i = 2 % 2;
        TypeDispatcher typedispatcher = serviceprovider.dispatcher;
        ServiceRegistry<ServiceKey> serviceregistry = serviceprovider.registry;
        throw null;
    }

    private TypeDispatcher dispatcher;
    private ServiceRegistry<ServiceKey> registry;
    private static int callIndex = 1;
    private static int lastCallIndex;

}
