/*
 * Provides LoggingConstants through one static vmInvokeM entry point that routes on a computed
 * branch number. get goes through getFromArgs, which calls vmInvokeM again with the keys
 * constants() uses. The static constants(module, dependency) call goes to buildConstants, which
 * obtains the value from TypeDispatcher.vmInvokeL and rejects null with a NullPointerException.
 * flowState and flowCounter are shared counters kept modulo 128.
 */
package o;

public final class OnDemandAllocatingPoolKt implements setAccessibilityDelegate<LoggingConstants> {
   private static int flowState;
   private static int flowCounter = 1;
   private TypeDispatcher dispatcher;
   private onAvailable<ConstantsDependency> coordinates;

   @Override
   public final Object get() {
      return vmInvokeM(new Object[]{this}, 1411287822, -1411287821, System.identityHashCode(this));
   }

   private LoggingConstants constants() {
      return (LoggingConstants) vmInvokeM(new Object[]{this}, -529090041, 529090043, System.identityHashCode(this));
   }

   public static LoggingConstants constants(TypeDispatcher module, ConstantsDependency dependency) {
      return (LoggingConstants) vmInvokeM(new Object[]{module, dependency}, -839986070, 839986070,
            (int) System.currentTimeMillis());
   }

   // Selects the implementation from the key arguments.
   public static Object vmInvokeM(Object[] args, int selector, int mask, int salt) {
      int notMask = ~mask;
      // Bitwise terms of selector, mask and salt are summed with integer weights, with int
      // overflow wrapping. A result of 1 routes to getFromArgs, 2 routes to unsupported, and
      // anything else routes to buildConstants.
      int branch = selector * -300 + mask * 302 + ~(selector | mask | salt) * -301
            + (~(notMask | salt) | ~(~salt | selector)) * -301 + (~(~selector | salt) | notMask) * 301;
      return branch != 1 ? branch != 2 ? buildConstants(args) : unsupported(args) : getFromArgs(args);
   }

   private static Object getFromArgs(Object[] args) {
      OnDemandAllocatingPoolKt factory = (OnDemandAllocatingPoolKt) args[0];
      int unused = 2 % 2;
      int step = flowState + 59;
      flowCounter = step % 128;
      if (step % 2 == 0) {
         LoggingConstants constants = (LoggingConstants) vmInvokeM(new Object[]{factory}, -529090041, 529090043,
               System.identityHashCode(factory));
         ((Object) null).hashCode();
         throw null;
      }

      LoggingConstants constants = (LoggingConstants) vmInvokeM(new Object[]{factory}, -529090041, 529090043,
            System.identityHashCode(factory));
      int state = flowState;
      // Since ~x is -x - 1, this equals state + 0x75. For example, state 0 gives 117.
      int next = -2 - ~((state & 0x76) + (state | 0x76));
      flowCounter = next % 128;
      int parity = next % 2;
      return constants;
   }

   private static Object unsupported(Object[] args) {
      OnDemandAllocatingPoolKt factory = (OnDemandAllocatingPoolKt) args[0];
      int unused = 2 % 2;
      TypeDispatcher module = factory.dispatcher;
      onAvailable<ConstantsDependency> source = factory.coordinates;
      throw null;
   }

   private static Object buildConstants(Object[] args) {
      Object[] forwarded = new Object[2];
      TypeDispatcher module = (TypeDispatcher) (forwarded[0] = (TypeDispatcher) args[0]);
      forwarded[1] = (ConstantsDependency) args[1];
      int unused = 2 % 2;
      int counter = OnDemandAllocatingPoolKt.flowCounter;
      int xor = counter & ~0x6b | ~counter & 0x6b;
      int carry = (counter & 0x6b) << 1;
      // The result is counter + 0x6b, since xor plus the shifted carry is the sum. For example,
      // counter 1 gives 108, which becomes flowState 108.
      int step = ((xor | carry) << 1) - (carry ^ xor);
      flowState = step % 128;
      int parity = step % 2;
      // The module's identity hash is the salt for vmInvokeL.
      int hash = System.identityHashCode(module);

      missing: {
         LoggingConstants constants;
         if (parity != 0) {
            constants = (LoggingConstants) TypeDispatcher.vmInvokeL(forwarded, -852714031, 852714031, hash);
            int trap = 75 / 0;
            if (constants == null) {
               break missing;
            }
         } else {
            constants = (LoggingConstants) TypeDispatcher.vmInvokeL(forwarded, -852714031, 852714031, hash);
            if (constants == null) {
               break missing;
            }
         }

         int current = OnDemandAllocatingPoolKt.flowCounter;
         // Equals current + 0x23. For example, current 5 gives 40.
         int next = (current & 0x24) + (current | 0x24) - 1;
         int nextState = next % 128;
         flowState = nextState;
         int nextParity = next % 2;
         int low = nextState & 0x11;
         // This reduces to nextState + 0x11. For example, nextState 40 gives 57.
         int after = (~low & (nextState | 0x11)) - ~-(-(low << 1)) - 1;
         OnDemandAllocatingPoolKt.flowCounter = after % 128;
         int afterParity = after % 2;
         LoggingConstants same = (LoggingConstants) constants;
         // Equals nextState + 0x65. For example, nextState 40 gives 141, so flowCounter becomes
         // 13.
         int last = ((nextState | 0x66) << 1) - (nextState ^ 0x66) - 1;
         OnDemandAllocatingPoolKt.flowCounter = last % 128;
         if (last % 2 == 0) {
            int trap = 53 / 0;
         }

         return constants;
      }

      // Raised when vmInvokeL returns null for the dependency.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
   }
}
