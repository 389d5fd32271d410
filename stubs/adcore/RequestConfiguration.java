// Stand-in for the ads SDK's RequestConfiguration (child-directed and under-age tags, -1 = unset).
package adcore;

public final class RequestConfiguration {
    public final int primaryFlag;
    public final int secondaryFlag;

    public RequestConfiguration(int primaryFlag, int secondaryFlag) {
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
    }
}
