/*
 * Binder callback interface for config updates, events carrying an id and a string, and state
 * changes.
 */
package app.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceCallback extends IInterface {

    void onConfigUpdated() throws RemoteException;

    void onEvent(int id, String json);

    void onStateChanged(int state) throws RemoteException;
}
