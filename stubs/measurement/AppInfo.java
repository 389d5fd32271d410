// Stand-in for the measurement SDK's stored app record.
package measurement;

public final class AppInfo {
    public final String appId;

    public AppInfo(String appId) { this.appId = appId; }
}
