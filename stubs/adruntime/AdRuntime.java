// Stand-in for the ads SDK's runtime singleton.
package adruntime;

import adsignal.SignalChecker;

public final class AdRuntime {
    public static final AdRuntime instance = new AdRuntime();
    public final SignalChecker signalChecker = new SignalChecker();
}
