/*
 * Provides a ProvidedComponent through one static vmInvokeM entry point. vmInvokeM computes a
 * branch number from three ints and routes to one of three implementations. get forwards through
 * getFromArgs to vmInvokeM with the keys that component() uses. The static component(module,
 * dependency) call uses TypeDispatcher.vmInvokeL to produce the component, and a null result ends
 * in a NullPointerException. flowState and flowCounter are shared static counters advanced modulo
 * 128.
 */
package o;

public final class ObjectEncoderContext implements setAccessibilityDelegate<ProvidedComponent> {
   private static int flowState;
   private static int flowCounter = 1;
   /**
    * These fields are read only in readFields and are never assigned in this class.
    */
   private TypeDispatcher dispatcher;
   private onAvailable<ComponentDependency> idSource;

   @Override
   public final Object get() {
      return vmInvokeM(new Object[]{this}, 1075163141, -1075163141, System.identityHashCode(this));
   }

   private ProvidedComponent component() {
      return (ProvidedComponent) vmInvokeM(new Object[]{this}, -798383061, 798383063, System.identityHashCode(this));
   }

   public static ProvidedComponent component(TypeDispatcher module, ComponentDependency dependency) {
      return (ProvidedComponent) vmInvokeM(new Object[]{module, dependency}, 1393981648, -1393981647,
            (int) System.currentTimeMillis());
   }

   // Selects the implementation from the key arguments.
   public static Object vmInvokeM(Object[] args, int selector, int mask, int salt) {
      int notSelector = ~selector;
      int notMask = ~mask;
      int either = notSelector | notMask;
      int notSalt = ~salt;
      // The branch combines selector, mask and salt through bitwise terms with integer weights,
      // and int overflow wraps. A result of 1 routes to provideFromArgs, 2 routes to readFields,
      // and any other value routes to getFromArgs.
      int branch = selector * -1529 + mask * -764
            + (~(mask | notSelector | salt) | ~(either | notSalt) | ~(notMask | selector | salt)) * 765
            + (~either | ~(notSelector | notSalt)) * 1530 + (~(selector | (notMask | notSalt)) | ~(notSelector | salt)) * 765;
      return branch != 1 ? branch != 2 ? getFromArgs(args) : readFields(args) : provideFromArgs(args);
   }

   private static Object getFromArgs(Object[] args) {
      Object[] forwarded = new Object[1];
      ObjectEncoderContext context = (ObjectEncoderContext) (forwarded[0] = (ObjectEncoderContext) args[0]);
      int unused = 2 % 2;
      int counter = ObjectEncoderContext.flowCounter;
      int low = counter & 0x63;
      int doubled = (counter ^ 0x63 | low) << 1;
      int negated = -((counter | 0x63) & ~low);
      // The bitwise steps add 0x63 to the counter because 2*(a|b) - (a^b) equals a+b. For example,
      // counter 1 gives 100, which is stored as flowState 100.
      int step = ((doubled | negated) << 1) - (negated ^ doubled);
      flowState = step % 128;
      int parity = step % 2;
      int hash = System.identityHashCode(context);
      if (parity != 0) {
         ProvidedComponent result = (ProvidedComponent) vmInvokeM(forwarded, -798383061, 798383063, hash);
         ((Object) null).hashCode();
         throw null;
      }

      // The instance's identity hash is the salt, and the selector and mask are the same ones
      // component() passes.
      return (ProvidedComponent) vmInvokeM(forwarded, -798383061, 798383063, hash);
   }

   private static Object readFields(Object[] args) {
      ObjectEncoderContext context = (ObjectEncoderContext) args[0];
      int unused = 2 % 2;
      TypeDispatcher module = context.dispatcher;
      onAvailable<ComponentDependency> source = context.idSource;
      throw new NullPointerException();
   }

   private static Object provideFromArgs(Object[] args) {
      Object[] forwarded = new Object[2];
      TypeDispatcher module = (TypeDispatcher) args[0];
      forwarded[0] = module;
      forwarded[1] = (ComponentDependency) args[1];
      int unused = 2 % 2;
      int step = flowState + 125;
      flowCounter = step % 128;
      int parity = step % 2;

      missing: {
         ProvidedComponent result;
         if (parity == 0) {
            // vmInvokeL receives the module and the dependency in forwarded, and returns the
            // component or null.
            result = (ProvidedComponent) TypeDispatcher.vmInvokeL(forwarded, 1453478754, -1453478743,
                  System.identityHashCode(module));
            int trap = 44 / 0;
            if (result == null) {
               break missing;
            }
         } else {
            result = (ProvidedComponent) TypeDispatcher.vmInvokeL(forwarded, 1453478754, -1453478743,
                  System.identityHashCode(module));
            if (result == null) {
               break missing;
            }
         }

         int state = flowState;
         // The expression equals state + 0x7b, since ~(-y) is y - 1. For example, state 0 gives
         // 123.
         int next = (state ^ 0x7b) - ~-(-((state & 0x7b) << 1)) - 1;
         int counter = flowCounter = next % 128;
         int nextParity = next % 2;
         int after = counter + 47;
         int afterState = after % 128;
         flowState = afterState;
         int afterParity = after % 2;
         ProvidedComponent same = (ProvidedComponent) result;
         int low = afterState & 0x59;
         int mixed = afterState ^ 0x59 | low;
         // This is afterState + 0x59. For example, afterState 10 gives 99, so flowCounter becomes
         // 99.
         int last = ((low | mixed) << 1) - (low ^ mixed);
         flowCounter = last % 128;
         int lastParity = last % 2;
         return result;
      }

      // A null from the module is rejected here instead of being returned.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
   }
}
