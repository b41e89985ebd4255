/*
 * Supplies the class list for this dependency provider, which is an empty list here. A static
 * counter set during class initialization decides which branch getClassList takes.
 */
package o;

import java.util.Collections;
import java.util.List;

public final class ClassListProvider implements DependencyProvider
{
   private static int counter;
   
   public static List<Class<?>> getClassList() {
      final int next = 89 + ClassListProvider.counter;
      final int wrapped = next % 128;
      final List<Class<?>> empty = Collections.emptyList();
      final int counter = ClassListProvider.counter;
      // Only the static block assigns counter, setting it to 1, so step is 66, which is even, and
      // the method returns the immutable empty list.
      final int step = counter + 65;
      final int stepWrapped = step % 128;
      if (step % 2 == 0) {
         return empty;
      }
      throw null;
   }
   
   static void init() {
   }
   
   static {
      init();
      ClassListProvider.counter = 1;
   }
}
