// Stand-in for the ads SDK's shrunk ad overlay client.
package com.google.android.gms.internal.ads;

public class Xl {
}
