// Stand-in for the ads SDK's (remote) settings-manager service, run in process.
package adclient;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.kd;

import java.util.ArrayList;
import java.util.List;

public final class AdsSettingsService {
    public final List<InitCallback> callbacks = new ArrayList<>();
    public kd provider;
    public RequestConfigurationParcel configuration;

    public void registerCallback(InitCallback callback) throws RemoteException { callbacks.add(callback); }

    public void registerProvider(kd provider) throws RemoteException { this.provider = provider; }

    public void setRequestConfiguration(RequestConfigurationParcel parcel) throws RemoteException { configuration = parcel; }

    /**
     * Runs every registered callback at once on the calling thread; in the ads SDK, completion is
     * reported later through the remote service.
     */
    public void initialize() {
        for (InitCallback callback : new ArrayList<>(callbacks)) callback.onInitialized();
    }
}
