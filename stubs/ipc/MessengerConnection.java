// Stand-in for Play services' messenger connection (state 2 = connected, 4 = failed) and its queued messages.
package ipc;

import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.ScheduledExecutorService;

import binder.QueryResult;

public final class MessengerConnection {
    public static final class Client {
        public final Object executor;

        public Client(ScheduledExecutorService executor) { this.executor = executor; }
    }

    public final Client client;
    public final ArrayDeque<Message> queue = new ArrayDeque<>();
    public int state;
    public QueryResult messenger;
    public String failure;

    public MessengerConnection(Client client) { this.client = client; }

    public synchronized void fail(String reason) {
        state = 4;
        failure = reason;
        queue.clear();
    }
}
