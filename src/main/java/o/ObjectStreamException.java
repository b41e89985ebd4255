/*
 * Click listener that holds a HexInputStream and a MobileIdsAdapter. onClick packs itself and the
 * view into vmInvokeM, which ignores its three int arguments and always calls handleClick.
 * handleClick passes both stored fields to MobileIdsAdapter.ViewHolder.onItemClick. The clicked
 * view is unpacked but not passed on.
 */
package o;

import android.view.View;

import com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.MobileIdsAdapter;

public final class ObjectStreamException implements View.OnClickListener {
   private static int flowState;
   private static int flowCounter = 1;
   private HexInputStream hexStream;
   private MobileIdsAdapter adapter;

   @Override
   public final void onClick(View view) {
      vmInvokeM(new Object[]{this, view}, 109099559, -109099559, System.identityHashCode(this));
   }

   public static Object vmInvokeM(Object[] args, int selector, int mask, int salt) {
      return handleClick(args);
   }

   private static Object handleClick(Object[] args) {
      ObjectStreamException listener = (ObjectStreamException) args[0];
      View view = (View) args[1];
      int unused = 2 % 2;
      // Advances the shared counters modulo 128 around the click.
      int step = flowState + 59;
      flowCounter = step % 128;
      int parity = step % 2;
      MobileIdsAdapter.ViewHolder.onItemClick(listener.hexStream, listener.adapter);
      int next = flowState + 89;
      flowCounter = next % 128;
      if (next % 2 == 0) {
         throw null;
      }

      return null;
   }

   public ObjectStreamException(HexInputStream hexStream, MobileIdsAdapter adapter) {
      this.hexStream = hexStream;
      this.adapter = adapter;
   }
}
