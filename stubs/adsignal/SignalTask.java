// Stand-in for the ads SDK's signal task: hands the prepared signals to the request.
package adsignal;

import adruntime.AdRuntime;

public final class SignalTask implements Runnable {
    private final SignalRequest request;

    public SignalTask(SignalRequest request, int kind) { this.request = request; }

    @Override
    public void run() { request.result = AdRuntime.instance.signalChecker.prepared.get(request.key); }
}
