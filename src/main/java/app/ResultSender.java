/*
 * Defines a Binder interface that carries a result code and an optional Bundle across processes.
 * Stub unpacks incoming transaction 1 and calls sendResult locally, while Proxy packs the same
 * fields into a Parcel and sends them one-way to a remote binder, so both sides must agree on
 * descriptor, code and field order.
 */
package app;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultSender extends IInterface {
   /**
    * Built by replacing $ with dots; Stub attaches it and Proxy writes it as the interface token,
    * so the two must match.
    */
   String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

   void sendResult(int resultCode, Bundle resultData) throws RemoteException;

   public abstract class Stub extends Binder implements app.ResultSender {
      public Stub() {
         this.attachInterface(this, DESCRIPTOR);
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Codes in the user range 1 through 16777215 must carry the interface token, and
         // enforceInterface throws when it differs.
         if(code > 0 && code <= 16777215) {
            data.enforceInterface(DESCRIPTOR);
         }

         // interface descriptor query
         if(code == 1598968902) {
            reply.writeString(DESCRIPTOR);
            return true;
         } else if(code != 1) {
            return super.onTransact(code, data, reply, flags);
         } else {
            int resultCode = data.readInt();
            android.os.Bundle resultData;
            // A leading int flags whether a Bundle follows: nonzero means Proxy wrote one, zero
            // means null.
            if(data.readInt() != 0) {
               resultData = (android.os.Bundle)android.os.Bundle.CREATOR.createFromParcel(data);
            } else {
               resultData = null;
            }

            this.sendResult(resultCode, resultData);
            return true;
         }
      }

      public IBinder asBinder() {
         return this;
      }

      static final class Proxy implements app.ResultSender {
         private IBinder remote;

         Proxy(IBinder remote) {
            this.remote = remote;
         }

         public final IBinder asBinder() {
            return this.remote;
         }

         public final void sendResult(int resultCode, Bundle resultData) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeInt(resultCode);
               if(resultData != null) {
                  data.writeInt(1);
                  resultData.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // one-way call, no reply expected
               this.remote.transact(1, data, null, 1);
            } finally {
               // The Parcel is recycled even when transact throws.
               data.recycle();
            }
         }
      }
   }
}
