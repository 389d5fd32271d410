// Stand-in for the ads SDK's AdLoader: a context and the (remote) loader service.
package adcore;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

public class AdLoader {
    public interface Service {
        void load(Bundle parcel) throws RemoteException;
    }

    public final Context context;
    public final Service service;

    public AdLoader(Context context, Service service) {
        this.context = context;
        this.service = service;
    }
}
