/*
 * Forwards each received value, cast to PromptUpdate, into the shared CrlState, but only while
 * that state reports itself active.
 */
package app;

public final class CrlHandler implements ValueListener {
   public final CrlState crl;

   public final void onValue(Object value) {
      CrlState crl = this.crl;
      PromptUpdate update = (PromptUpdate)value;
      if(crl.isActive()) {
         crl.update(update.value, false);
      }

   }

   public CrlHandler(CrlState crl) {
      this.crl = crl;
   }
}
