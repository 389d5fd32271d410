/*
 * Client-side Binder proxy for the service interface: getStatus sends code 1, registerCallback
 * code 2 and unregisterCallback code 3, each after the interface token. The first two wait for a
 * reply and rethrow any exception the service wrote into it, while unregister is one-way.
 */
package app.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy implements ServiceApi {
    /**
     * Must be set before use, since each method calls transact on it.
     */
    public IBinder remote;

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void registerCallback(ServiceCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.letsgovpn.app.IService");
            // Writes the callback's binder, so the service can call the app back through it.
            data.writeStrongInterface(callback);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getStatus() {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.letsgovpn.app.IService");
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                // The status int is read only after readException confirms that no exception was
                // written.
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            // getStatus does not declare RemoteException, so rethrow passes it through unchecked.
            throw rethrow(thrown);
        }
    }

    @Override
    public void unregisterCallback(ServiceCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.letsgovpn.app.IService");
            data.writeStrongInterface(callback);
            // A one-way call does not wait and has no reply parcel or remote exception.
            this.remote.transact(3, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
