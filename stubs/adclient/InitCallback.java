// Stand-in for the ads SDK's initialization callback: marks the settings done and answers queued listeners.
package adclient;

import java.util.ArrayList;
import java.util.List;

import adinit.InitListener;

public final class InitCallback {
    private final MobileAdsSettings settings;

    public InitCallback(MobileAdsSettings settings, int kind) { this.settings = settings; }

    public void onInitialized() {
        List<InitListener> waiting;
        synchronized (settings.lock) {
            settings.initializing = false;
            settings.initialized = true;
            waiting = new ArrayList<>(settings.listeners);
            settings.listeners.clear();
        }
        for (InitListener listener : waiting) listener.onComplete(settings.currentStatus());
    }
}
