// Stand-in for the ads SDK's shrunk request error listener.
package com.google.android.gms.internal.ads

interface Z4_2 {
    fun d(e: a5_2)
}
