package app.ads;

/** The ads SDK's shared services. */
public final class AdServices {
    public static final AdServices INSTANCE = new AdServices();

    public final ExceptionReporter exceptionReporter = new ExceptionReporter();

    private AdServices() {
    }
}
