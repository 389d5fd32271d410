// Stand-in for the measurement SDK's trigger-registration host.
package measurement;

public interface TriggerHost {
}
