// Stand-in for the ads SDK object that issues URL pings.
package adsping

open class PingOwner
