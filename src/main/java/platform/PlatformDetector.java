package platform;

public final class PlatformDetector {
    private PlatformDetector() {
    }

    /** Restricted (vetted providers only) when the system property crypto.restricted is "true". */
    public static boolean isRestrictedMode() {
        return Boolean.getBoolean("crypto.restricted");
    }
}
