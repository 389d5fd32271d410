// Stand-in for the ads SDK's shrunk ad event listener.
package com.google.android.gms.internal.ads;

public class lq {
}
