/*
 * Returns a fixed class-name string through a dispatch method that ignores its arguments and only
 * advances two static counters.
 */
package o;

public final class StringLookup {
   public static final class Lookup {
      private static int counter;
      private static int state = 1;

      public static Object dispatch(Object[] args, int first, int second, int third) {
         int unused = 2 % 2;
         int step = counter + 59;
         int current = step % 128;
         state = current;
         int parity = step % 2;
         // Works out to current + 47, since 2(c|47) - (c^47) = c + 47.
         int next = ((current | 0x2f) << 1) - (current ^ 0x2f);
         counter = next % 128;
         if (next % 2 != 0) {
            int trap = 89 / 0;
         }
         return "o.LocalAtomicIntannotations";
      }

      public static String className() {
         return (String)dispatch(new Object[0], 891073576, -891073576, (int)System.currentTimeMillis());
      }
   }
}
