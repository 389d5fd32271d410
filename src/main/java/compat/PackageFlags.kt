package compat

import android.content.pm.PackageManager
import androidx.annotation.RequiresApi

/** Package lookup flags in the typed form that API 33 requires. */
@RequiresApi(33)
object PackageFlags {
    /** For an archive: with its signing certificates, so the signer can be checked. */
    @JvmStatic
    fun archiveFlags(): PackageManager.PackageInfoFlags =
        PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong())

    /** For the installed package: the plain record (its version code). */
    @JvmStatic
    fun installedFlags(): PackageManager.PackageInfoFlags = PackageManager.PackageInfoFlags.of(0L)
}
