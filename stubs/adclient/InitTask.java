// Stand-in for the ads SDK's runnable that starts initialization off the calling thread.
package adclient;

public final class InitTask implements Runnable {
    private final MobileAdsSettings settings;

    public InitTask(MobileAdsSettings settings, int kind) { this.settings = settings; }

    @Override
    public void run() { settings.startInitialization(); }
}
