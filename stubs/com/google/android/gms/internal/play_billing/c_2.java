// Stand-in for the billing library's shrunk in-app billing service interface.
package com.google.android.gms.internal.play_billing;

public interface c_2 {
}
