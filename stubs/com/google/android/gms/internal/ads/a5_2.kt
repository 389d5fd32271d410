// Stand-in for the ads SDK's shrunk request error.
package com.google.android.gms.internal.ads

open class a5_2(message: String?) : Exception(message)
