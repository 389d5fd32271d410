// Stand-in for the ads SDK's parcel form of a RequestConfiguration.
package adclient;

import adcore.RequestConfiguration;

public final class RequestConfigurationParcel {
    public final int primaryFlag;
    public final int secondaryFlag;

    public RequestConfigurationParcel(RequestConfiguration c) {
        primaryFlag = c.primaryFlag;
        secondaryFlag = c.secondaryFlag;
    }
}
