/*
 * Binder interface to the service: register or unregister a ServiceCallback, and read the
 * service's status as an int.
 */
package app.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceApi extends IInterface {

    void registerCallback(ServiceCallback serviceCallback) throws RemoteException;

    int getStatus();

    void unregisterCallback(ServiceCallback serviceCallback) throws RemoteException;
}
