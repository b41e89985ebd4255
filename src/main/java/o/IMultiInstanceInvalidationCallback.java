/*
 * Binder interface with one call, onInvalidation, that carries an array of table names between
 * processes. Stub is the receiving side: it registers itself under DESCRIPTOR, checks the
 * interface token on each incoming call and unpacks the string array before calling the abstract
 * method. Proxy is the sending side: it writes the token and array into a Parcel and sends them
 * one-way. asInterface picks between the two.
 */
package o;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMultiInstanceInvalidationCallback extends IInterface {
    /**
     * Both sides must agree on this string, because it is written as the interface token and
     * checked on receipt.
     */
    public static final java.lang.String DESCRIPTOR = ("androidx$room$IMultiInstanceInvalidationCallback").replace('$', '.');

    void onInvalidation(String[] param) throws RemoteException;

    public abstract static class Stub extends Binder implements IMultiInstanceInvalidationCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMultiInstanceInvalidationCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // When the binder lives in this process, queryLocalInterface returns the Stub itself
            // and calls skip marshalling; otherwise a Proxy wraps the remote binder.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMultiInstanceInvalidationCallback))) {
                return ((IMultiInstanceInvalidationCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // Only user transaction codes, 1 through 0xffffff, carry the interface token; system
            // codes such as INTERFACE_TRANSACTION skip the check.
            if ((code > 0) && (code <= 0xffffff)) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(descriptor);
                return true;
            }
            case TRANSACTION_onInvalidation: {
                java.lang.String[] _arg0;
                _arg0 = data.createStringArray();
                // Nothing is written to reply, since callers send this call one-way.
                this.onInvalidation(_arg0);
                return true;
            }
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static final int TRANSACTION_onInvalidation = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final class Proxy implements IMultiInstanceInvalidationCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public final void onInvalidation(String[] tables) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringArray(tables);
                    // FLAG_ONEWAY makes transact return without waiting, so no reply Parcel is
                    // passed and no result comes back.
                    this.mRemote.transact(TRANSACTION_onInvalidation, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
