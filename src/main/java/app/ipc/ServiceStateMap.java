/*
 * Table indexed by ServiceStatus ordinal for switch dispatch: Started maps to 1, Stopped to 2, and
 * every other status keeps the array default 0.
 */
package app.ipc;

import state.ServiceStatus;

public abstract class ServiceStateMap {
    public static final int[] serviceStatusSwitchMap;

    static {
        int[] map = new int[ServiceStatus.values().length];
        try {
            map[ServiceStatus.Started.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        try {
            map[ServiceStatus.Stopped.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        serviceStatusSwitchMap = map;
    }
}
