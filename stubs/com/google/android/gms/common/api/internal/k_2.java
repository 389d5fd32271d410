// Stand-in for Play services' RemoteCall: runs a call on a connected client and completes its task.
package com.google.android.gms.common.api.internal;

public interface k_2 {
    void accept(Object client, Object completion);
}
