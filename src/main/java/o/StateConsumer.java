/*
 * Adapts a StateHolder to Consumer. accept packs itself and the value into an array, and dispatch
 * ignores its three int arguments and calls handle. handle passes the held state and the value,
 * cast to ActivityResult, to StateHolder.update.
 */
package o;

public final class StateConsumer implements Consumer {
   private static int counter;
   private static int counterAlt = 1;
   private StateHolder state;

   public StateConsumer(StateHolder state) {
      this.state = state;
   }

   public static Object dispatch(Object[] params, int key, int check, int salt) {
      return handle(params);
   }

   private static Object handle(Object[] params) {
      StateConsumer consumer = (StateConsumer)params[0];
      int zero = 2 % 2;
      int current = counter;
      // (c & 0x6f) + (c | 0x6f) equals c + 0x6f, so a counter of 0 gives 111, and 111 % 128 stores
      // 111.
      int next = (current & 0x6f) + (current | 0x6f);
      counterAlt = next % 128;
      int parity = next % 2;
      // A value that is not an ActivityResult fails this cast with ClassCastException before
      // update runs.
      StateHolder.update(new Object[]{consumer.state, (ActivityResult)params[1]}, 1500043044, -1500043038, (int)System.currentTimeMillis());
      int after = counterAlt + 111;
      counter = after % 128;
      if (after % 2 != 0) {
         int crash = 89 / 0;
      }
      return null;
   }

   @Override
   public final void accept(Object value) {
      dispatch(new Object[]{this, value}, -1519447655, 1519447655, System.identityHashCode(this));
   }
}
