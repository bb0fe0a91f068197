package app.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat

fun String.openExternalWebView(context: Context, bundle: Bundle? = null) {
    val url = if (!startsWith("http://") && !startsWith("https://")) "http://$this" else this
    ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)), bundle)
}
