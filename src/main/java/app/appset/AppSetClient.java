package app.appset;

import android.os.IBinder;

import app.client.BaseClient;

/** Client of the app set ID service. */
public final class AppSetClient extends BaseClient {
    public AppSetClient(IBinder binder) {
        super(binder);
    }

    @Override
    protected Object createService(IBinder binder) {
        return new AppSetServiceProxy(binder);
    }
}
