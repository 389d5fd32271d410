// Stand-in for Play services' shrunk API version marker.
package com.google.android.gms.common.api

class d
