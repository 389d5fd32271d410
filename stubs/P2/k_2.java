// Stand-in for the ads SDK's shrunk logger.
package P2;

public final class k_2 {
    public static void a(String message) {
        android.util.Log.w("Ads", message);
    }
}
