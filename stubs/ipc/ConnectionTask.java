// Stand-in for Play services' connection follow-up task: kind 1 sends the queued messages.
package ipc;

import android.os.Message;
import android.os.RemoteException;

public final class ConnectionTask implements Runnable {
    private final MessengerConnection connection;
    private final int kind;

    public ConnectionTask(MessengerConnection connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) return;
        synchronized (connection) {
            if (connection.state != 2) return;
            Message message;
            while ((message = connection.queue.poll()) != null) {
                try {
                    connection.messenger.send(message);
                } catch (RemoteException ex) {
                    connection.fail(ex.getMessage());
                    return;
                }
            }
        }
    }
}
