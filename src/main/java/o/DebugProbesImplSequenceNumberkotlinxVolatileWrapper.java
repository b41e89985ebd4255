/*
 * Success listener for a Google Play services Task. It ignores the result and calls
 * native_makeLogFileName.setMaxEms with the owner and tag it stored.
 */
package o;

import com.google.android.gms.tasks.OnSuccessListener;

public final class DebugProbesImplSequenceNumberkotlinxVolatileWrapper implements OnSuccessListener {
   private native_makeLogFileName owner;
   private String tag;

   public final void onSuccess(Object result) {
      native_makeLogFileName owner = this.owner;
      String tag = this.tag;
      Void ignored = (Void)result;
      native_makeLogFileName.setMaxEms(owner, tag);
   }

   public DebugProbesImplSequenceNumberkotlinxVolatileWrapper(native_makeLogFileName owner, String tag) {
      this.owner = owner;
      this.tag = tag;
   }
}
