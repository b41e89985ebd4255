/*
 * Forwards a Context notification to its owning parser: the instance method goes through the local
 * dispatcher to loadApplicationResources, which calls the owner's dispatcher with the sum 3 that
 * selects initLookAhead.
 */
package o;

import android.content.Context;

// Triggers the owner's look-ahead setup when invoked.
final class ContextCallback implements result {
    private static int slotA = 1;
    private static int slotB;
    private AddressBookAUResultParser owner;

    /**
     * Ignores a, b and c and always runs loadApplicationResources.
     */
    public static Object registerServiceInfoCallback(Object[] args, int a, int b, int c) {
        return loadApplicationResources(args);
    }

    ContextCallback(AddressBookAUResultParser parser) {
        super();
        this.owner = parser;
    }

    private static Object loadApplicationResources(Object[] args) {
        try {
            Object[] argsCopy = new Object[1];
            ContextCallback callback = (ContextCallback) args[0];
            Context context = (Context) args[1];
            int two = 2 % 2;
            int next = slotB + 31;
            slotA = next % 128;
            int parity = next % 2;
            argsCopy[0] = callback.owner;
            // This c is derived the same way as in ApiBaseClientBuilder; only 1450856790 +
            // -1450856787 = 3 decides the handler.
            AddressBookAUResultParser.registerServiceInfoCallback(argsCopy, 1450856790, -1450856787,
                    ((Context) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null, null)).getApplicationContext()
                            .getResources().getString(2132083376).substring(0, 4).codePointAt(1)
                            - 16820521);
            int stateC = slotB + 59;
            slotA = stateC % 128;
            if (stateC % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void registerServiceInfoCallback(Context context) {
        registerServiceInfoCallback(new Object[] { this, context }, 1166628485, -1166628485,
                System.identityHashCode(this));
    }

    /**
     * The type parameter lets a checked Throwable escape undeclared, and the return type lets
     * callers write throw at the call site.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
