// Stand-in for the billing library's binder proxy base (raw parcel transactions).
package binder;

import android.os.Parcel;
import android.os.RemoteException;

public interface BillingServiceProxy {
   Parcel obtainParcel();

   Parcel transact(Parcel request, int code) throws RemoteException;
}
