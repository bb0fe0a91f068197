/*
 * Downloads the global vendor list by GET from the owner's URL; a null URL throws
 * NullPointerException.
 */
package app.compliance.update

import app.error.HttpMethod
import java.io.InputStream

internal class FetchRemoteGvl(
    private val owner: GlobalVendorListUpdater
) {
    suspend operator fun invoke(): InputStream {
        return owner.networkingService.fetch(HttpMethod.GET, owner.getRemoteGvlUrl()!!)
    }
}
