package app.ads;

import app.platform.PlatformHelper;

/** The ads SDK's shared services. */
public final class AdServices {
    public static final AdServices INSTANCE = new AdServices();

    public final PlatformHelper platformHelper = new PlatformHelper();
    public final ExceptionReporter exceptionReporter = new ExceptionReporter();

    private AdServices() {
    }
}
