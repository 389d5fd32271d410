package app.appset;

import android.os.IBinder;
import android.os.IInterface;

/** The app set ID service on the other side of remote. */
public final class AppSetServiceProxy implements IInterface {
    public final IBinder remote;

    public AppSetServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
