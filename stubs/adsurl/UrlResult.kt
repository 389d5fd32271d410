// Stand-in for the ads SDK's URL handling result.
package adsurl

enum class UrlResult { SUCCESS }
