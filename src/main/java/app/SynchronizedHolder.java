/*
 * Keeps transaction state in static fields, so every instance shares one context, one parameter
 * set, one flag and one value. The context and parameters are created on first request under the
 * class lock. begin and end toggle the flag and reject calls made out of order, so each begin must
 * be followed by an end before the next begin. reset clears the flag whatever its state.
 */
package app;

import sdk.errors.StateException;

public final class SynchronizedHolder implements TransactionState {
   private static TransactionContext impl;
   private static byte value;
   private static byte flag;
   private static TransactionParameters serialization;

   @Override
   public final TransactionContext getContext() {
      synchronized(SynchronizedHolder.class) {
         // Checking and creating under the class lock means concurrent first callers still share a
         // single context.
         if(impl == null) {
            impl = new TransactionContext();
         }

         return impl;
      }
   }

   @Override
   public final TransactionParameters getParameters() {
      synchronized(SynchronizedHolder.class) {
         // Created on first request under the same lock, so every caller receives the same
         // parameters object.
         if(serialization == null) {
            serialization = new TransactionParameters();
         }

         return serialization;
      }
   }

   // Fails with code 1 when the flag is already set.
   @Override
   public final void begin() {
      synchronized(SynchronizedHolder.class) {
         if(flag != 0) {
            throw new StateException((short)1);
         }

         flag = 1;
      }
   }

   // Fails with code 2 when the flag is not set.
   @Override
   public final void end() {
      synchronized(SynchronizedHolder.class) {
         if(flag == 0) {
            throw new StateException((short)2);
         }

         flag = 0;
      }
   }

   @Override
   public final void reset() {
      synchronized(SynchronizedHolder.class) {
         // Clears the flag whatever its state, so the next begin succeeds even after a missing
         // end.
         flag = 0;
      }
   }

   @Override
   public final byte getFlag() {
      synchronized(SynchronizedHolder.class) {
         // Read under the same lock that begin, end and reset use to write the flag.
         return flag;
      }
   }

   @Override
   public final byte getValue() {
      // Unlike the flag, the value is read and written without the class lock.
      return value;
   }

   @Override
   public final void setValue(byte newValue) {
      value = newValue;
   }
}
