/*
 * Returns the app's internal ".uid" file to the calling activity as a content URI, then finishes
 * at once. A missing file, or a null URI, gives RESULT_CANCELED with no data. Otherwise the reply
 * is RESULT_OK, carrying the URI with its MIME type.
 */
package com.ixtenix.felis.core.info.uid.share

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.FileProvider
import java.io.File

class LocalUidFileProviderActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var resultAction = "$packageName.ACTION_RETURN_FILE"
        val result = Intent(resultAction)
        val resultFile = File(filesDir, ".uid")
        if (!resultFile.exists()) {
            result.setDataAndType(null, "")
            setResult(RESULT_CANCELED, result)
            finish()
            return
        }
        // This must equal the authority LocalUidFileProvider is registered under, or getUriForFile
        // cannot map the file.
        val authority = "$packageName${LocalUidFileProvider.FILE_PROVIDER_PACKAGE_SUFFIX}"
        val uri = FileProvider.getUriForFile(this, authority, resultFile)
        if (uri != null) {
            uri.path
            result.setDataAndType(uri, contentResolver.getType(uri))
            // Lets the receiving app read this one URI without holding any broader permission.
            result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // Success
            setResult(RESULT_OK, result)
        } else {
            result.setDataAndType(null, "")
            setResult(RESULT_CANCELED, result)
        }

        finish()
    }

    companion object
}
