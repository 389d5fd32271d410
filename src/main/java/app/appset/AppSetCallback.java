package app.appset;

import android.os.Binder;
import android.os.Parcel;

import appsetinfo.AppSetIdInfo;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Receives the service's answer: status code, then ID and scope. Success completes the task
 * with the AppSetIdInfo, any other status fails it with an ApiException.
 */
public final class AppSetCallback extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.appset.internal.IAppSetIdCallback";
    public final int kind;
    private final TaskCompletionSource completion;

    public AppSetCallback(int kind, TaskCompletionSource completion) {
        this.kind = kind;
        this.completion = completion;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        data.enforceInterface(DESCRIPTOR);
        int status = data.readInt();
        if (status == 0) {
            completion.trySetResult(new AppSetIdInfo(data.readString(), data.readInt()));
        } else {
            completion.trySetException(new ApiException(new Status(status)));
        }
        return true;
    }
}
