package app.appset;

public final class AppSetConstants {
    /** Version of the app set service interface this client speaks. */
    public static final int VERSION = 1;

    private AppSetConstants() {
    }
}
