/*
 * Client-side Binder proxy that sends each ServiceCallback method across remote as a transaction:
 * state changes use code 1, events code 2 and config updates code 4, each preceded by the
 * interface token so the receiver can check the interface. Every call obtains a data and a reply
 * parcel, transacts synchronously, rethrows any exception the receiver wrote, and recycles both
 * parcels in finally.
 */
package app.ipc;

import lists.EmptyStringList;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceCallbackProxy implements ServiceCallback {
    /**
     * Must be set before any method is called; a null remote throws NullPointerException at
     * transact.
     */
    public IBinder remote;

    @Override
    public void onConfigUpdated() throws RemoteException {
        EmptyStringList eventKeys = EmptyStringList.INSTANCE;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.letsgovpn.app.IServiceCallback");
            data.writeStringList(eventKeys);
            this.remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onEvent(int id, String json) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.letsgovpn.app.IServiceCallback");
                data.writeInt(id);
                data.writeString(json);
                this.remote.transact(2, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            // onEvent does not declare RemoteException, so rethrow passes it and any other
            // throwable through unchanged; the throw keyword only marks this path as ending.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onStateChanged(int state) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.letsgovpn.app.IServiceCallback");
            data.writeInt(state);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.remote;
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
