/*
 * A FileProvider whose authority is the package name followed by the suffix below.
 */
package com.ixtenix.felis.core.info.uid.share

import androidx.core.content.FileProvider

class LocalUidFileProvider : FileProvider() {
    companion object {
        const val FILE_PROVIDER_PACKAGE_SUFFIX = ".o7uid.fileprovider"
    }
}
