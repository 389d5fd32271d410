// Stand-in for share_plus's FileProvider: its own class, so it can be declared beside the update FileProvider.
package dev.fluttercommunity.plus.share

import androidx.core.content.FileProvider

class ShareFileProvider : FileProvider()
