// Stand-in for the ads SDK's MobileAds settings manager: locks, listeners, flags and the service.
package adclient;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import adcore.RequestConfiguration;
import adinit.InitListener;

public final class MobileAdsSettings {
    private static MobileAdsSettings instance;

    public final Object lock = new Object();
    public final Object serviceLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final List<InitListener> listeners = new ArrayList<>();
    public AdsSettingsService service;
    public RequestConfiguration requestConfiguration = new RequestConfiguration(-1, -1);
    public Preloader interstitialPreloader;
    public Preloader rewardedPreloader;
    public Preloader appOpenPreloader;

    public static synchronized MobileAdsSettings instance() {
        if (instance == null) instance = new MobileAdsSettings();
        return instance;
    }

    public Map<String, String> currentStatus() {
        synchronized (lock) {
            return Collections.singletonMap("com.google.android.gms.ads.MobileAds", initialized ? "READY" : "NOT_READY");
        }
    }

    /**
     * Ignores the context and makes an in-process service, where the ads SDK instead binds to its
     * remote settings service.
     */
    public void connect(Context context) throws RemoteException {
        if (service == null) service = new AdsSettingsService();
    }

    public void startInitialization() {
        AdsSettingsService current = service;
        if (current != null) current.initialize();
    }
}
