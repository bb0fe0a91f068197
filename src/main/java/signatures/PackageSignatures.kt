/*
 * Asks the package manager for a package's certificates, reading signing info from Android 9 on
 * and the older signatures field before that, and hashes each one.
 */
package signatures

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import java.security.MessageDigest

/** The signing certificates of an installed package. */
object PackageSignatures {
    /** The SHA-1 of each signing certificate of [packageName], lowercase hex; empty when it isn't installed. */
    fun getCertificateHashes(context: Context, packageName: String): List<String> {
        val signatures: Array<Signature>? = try {
            val pm = context.packageManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo?.let {
                    // With several signers, all current signers are used; with one, its rotation
                    // history is returned, so past certificates are hashed too.
                    if (it.hasMultipleSigners()) it.apkContentsSigners else it.signingCertificateHistory
                }
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // An unknown package gives null, which orEmpty turns into an empty list.
            null
        }
        return signatures.orEmpty().map { signature ->
            MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())
                .joinToString("") { "%02x".format(it) }
        }
    }
}
