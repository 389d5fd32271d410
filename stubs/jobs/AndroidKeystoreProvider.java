// Stand-in for the measurement SDK's job-service helper (shrunk name kept): holds its service.
package jobs;

public final class AndroidKeystoreProvider {
    public final Object service;

    public AndroidKeystoreProvider(Object service) { this.service = service; }
}
