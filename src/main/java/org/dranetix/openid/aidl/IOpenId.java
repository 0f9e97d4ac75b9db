/*
 * Client side of a Binder interface to a remote service that returns an identifier string for
 * three string arguments. Stub.asInterface turns a bound IBinder into an IOpenId, and its Proxy
 * packs each getOpenId call into a Parcel transaction and reads the string reply.
 */
package org.dranetix.openid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenId extends IInterface {

    public abstract static class Stub extends Binder implements IOpenId {

        /**
         * Returns null for a null binder, the local object when the binder lives in this process
         * and implements IOpenId, and otherwise a Proxy that forwards calls across processes.
         */
        public static IOpenId asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (localInterface == null || !(localInterface instanceof IOpenId)) {
                return new Proxy(binder);
            }
            return (IOpenId) localInterface;
        }

        public static class Proxy implements IOpenId {
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getOpenId(String first, String second, String third) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must match the descriptor that the remote service checks, and the
                    // arguments are written in the order the service reads them.
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    this.remote.transact(1, data, reply, 0);
                    // readException rethrows any exception the service reported before the string
                    // is read, and the finally block recycles both parcels even when the call
                    // fails.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
