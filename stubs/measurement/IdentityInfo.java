// Stand-in for the measurement SDK's identity state (stored app instance ID).
package measurement;

public final class IdentityInfo {
    public String storedId;
    public int resets;
    public String appId;

    public String appId() { return appId; }

    public void reset() { resets++; }
}
