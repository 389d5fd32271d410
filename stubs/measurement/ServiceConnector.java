// Stand-in for the measurement SDK's service connection callbacks holder.
package measurement;

public final class ServiceConnector {
    public boolean connecting;
    public final ServiceClient client;

    public ServiceConnector(ServiceClient client) { this.client = client; }
}
