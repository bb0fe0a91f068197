package app.fullscreen2

import ads.config3.StoreLink
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.json.io.MapUtils
import com.ixtenix.inventory.renderer.common.RendererSettings
import com.ixtenix.inventory.renderer.legacy.plugins.impl.mraid.nativefeatures.browser.MraidInternalBrowser
import java.net.URLDecoder

/**
 * Opens URIs and intents, falling back to store pages, fallback URLs or the internal browser
 * when the target cannot be launched directly.
 */
object ActivityLauncher {

    private const val BROWSER_FALLBACK_EXTRA: String = "browser_fallback_url"

    @JvmStatic
    fun canResolveIntent(context: Context, intent: Intent): Boolean {
        // Any failure while querying the package manager counts as not resolvable.
        return runCatching {
            val resolvers = context.packageManager.queryIntentActivities(intent, 0)
            !resolvers.isEmpty()
        }.getOrNull() ?: false
    }

    @JvmStatic
    fun launchActionViewIntent(context: Context, uri: String, integration: String? = null) {
        startIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse(uri)), null)
    }

    @JvmStatic
    fun launchActionViewIntent(context: Context, uri: Uri?, integration: String? = null) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startIntent(context, intent)
    }

    /**
     * Opens the uri in the Play Store overlay or the internal browser when the settings allow it,
     * otherwise starts a plain view intent.
     */
    @JvmStatic
    fun launchActionViewIntent(
        activity: Activity,
        uri: Uri?,
        integration: String? = null,
        settings: RendererSettings? = null
    ) {
        // The app id is the "id" query parameter of a hierarchical uri, e.g.
        // "details?id=com.example" gives "com.example".
        if (settings != null && settings.useInlineInstall) {
            val store = StoreLink.storesById[uri?.scheme]
            val appId = if (uri != null && uri.isHierarchical) uri.getQueryParameter("id")
            else uri.toString().split("=").lastOrNull()
            if (store == StoreLink.GOOGLE_PLAY && appId != null) {
                val playStoreUrl: String = "https://play.google.com/d?id=" + appId
                val intent: Intent = Intent(Intent.ACTION_VIEW)
                intent.setPackage("com.android.vending")
                intent.setData(Uri.parse(playStoreUrl))
                intent.putExtra(
                    "overlay",
                    true
                )  // Request only as an overlay on top of the using application.
                intent.putExtra(
                    "callerId",
                    activity.getPackageName()
                )  // Add the ID of your app for identification.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    // Also verify that the Play Store app can process your Intent.
                    activity.startActivityForResult(intent, 0)
                    return
                }
                // When the Play Store cannot resolve the intent, the routes below are tried.
            }
        }
        // A null uri skips the internal browser and falls through to a plain view intent.
        if (settings != null && settings.useInternalBrowser && uri != null) {
            openInBrowser(activity, uri)
            return
        }
        // Uses the application context, so startIntent adds FLAG_ACTIVITY_NEW_TASK.
        startIntent(activity.applicationContext, Intent(Intent.ACTION_VIEW, uri), null)
    }

    /** Opens a creative's click-through the way [launchActionViewIntent] does, with the renderer's settings. */
    @JvmStatic
    fun openUri(activity: Activity, uri: Uri?, settings: RendererSettings?) =
        launchActionViewIntent(activity, uri, null, settings)

    /**
     * Starts the uri if it can be resolved, otherwise opens the matching store page.
     */
    @JvmStatic
    fun openWithFallback(context: Context, uri: Uri?) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val store = StoreLink.storesById[intent.getScheme()]

        // no store for this scheme: look for a store domain in the uri
        var store3: StoreLink? = store
        if (store3 == null) {
            val data = intent.getData()
            // The first store in declaration order whose domain appears in the uri wins.
            for (storeOuter in StoreLink.values()) {
                if (data.toString().contains(storeOuter.domain)) {
                    store3 = storeOuter
                    break
                }
            }
        }

        // A resolvable uri is preferred over the store page; with neither, nothing happens.
        if (ActivityLauncher.canResolveIntent(context, intent)) {
            ActivityLauncher.openIntent(context, intent)
        } else if (store3 != null) {
            // The uri's query string is substituted into the store's hrefTemplate.
            ActivityLauncher.openIntent(
                context,
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        String.format(
                            store3.urlTemplate, intent.getData()!!.getQuery()
                        )
                    )
                )
            )
        }
    }

    /**
     * Starts the intent if it can be resolved. Otherwise opens its browser fallback url, or the
     * market page of its package when its scheme belongs to no store.
     */
    fun openIntent(context: Context, appIntent: Intent) {
        if (canResolveIntent(context, appIntent)) {
            appIntent.toString()

            // Starting from a non-activity context requires a new task.
            if (context !is Activity) {
                appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startIntent(context, appIntent)
        } else {
            val fallbackUrl = appIntent.getStringExtra(BROWSER_FALLBACK_EXTRA)
            // An empty fallback extra is treated the same as a missing one.
            if (fallbackUrl == null || fallbackUrl.length == 0) {
                val scheme = appIntent.getScheme()
                val store = StoreLink.storesById[scheme]
                // Schemes that belong to a store are dropped; others get the market page of the
                // intent's package, when it has one.
                if (store == null && appIntent.getPackage() != null) {
                    openWithFallback(context, Uri.parse("market://details?id=" + appIntent.getPackage()))
                }
                return
            }
            val uri2: Uri = Uri.parse(fallbackUrl)
            val scheme2 = uri2.getScheme()
            // Scheme is compared case-insensitively; non-web fallbacks go back through the store
            // lookup.
            if (!"http".equals(scheme2, true) && !"https".equals(scheme2, true)) {
                openWithFallback(context, uri2)
            } else {
                // If this really is an http scheme, just open with browser
                openInBrowser(context, uri2)
            }
        }
    }

    fun openInBrowser(
        context: Context,
        uri: Uri
    ) {
        val intent: Intent =
            Intent(context, MraidInternalBrowser::class.java)
        val bundle: Bundle = Bundle()
        // The url is passed as a string extra under OPEN_URL_KEY.
        bundle.putString(
            "OPEN_URL_KEY",
            uri.toString()
        )
        intent.putExtras(bundle)
        startIntent(context, intent)
    }

    /**
     * Starts the intent. If that fails it tries the internal browser, the intent's browser
     * fallback url and finally the intent uri itself.
     */
    fun startIntent(
        context: Context,
        intent: Intent,
        requestCode: Int? = null
    ): Unit? {
        // Exceptions from building or starting the intent are captured here, not thrown to the
        // caller.
        val result = runCatching {
            intent.toString()
            intent.toUri(0)
            intent.getAction()
            if (context is Activity) {
                if (requestCode != null) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    context.startActivity(intent)
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
        val th = result.exceptionOrNull()
        if (th != null) {
            // After opening the data uri in the browser, the fallback steps below still run.
            if (th is ActivityNotFoundException && intent.getData() != null) {
                openInBrowser(
                    context,
                    intent.getData()!!
                )
            }

            // This key carries the "S." prefix, unlike BROWSER_FALLBACK_EXTRA used in openIntent.
            if (intent.hasExtra("S.browser_fallback_url")) {
                startIntent(
                    context,
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            intent.getStringExtra(
                                "S.browser_fallback_url"
                            )
                        )
                    ),
                    requestCode
                )
                return null
            }

            // the fallback url may also be embedded in the intent uri
            val dataString = intent.getDataString()
            if (dataString != null && dataString.contains("S.browser_fallback_url")) {
                val splitArray: List<String>? =
                    intent.getDataString()?.split(";")
                for (item in splitArray ?: emptyList()) {
                    if (item.startsWith("S.browser_fallback_url")) {
                        // Only the text between the first and second '=' is used, then
                        // URL-decoded, so "%2F" becomes "/".
                        val url: String = item.split("=")[1]
                        startIntent(
                            context,
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(URLDecoder.decode(url, "UTF-8"))
                            ),
                            requestCode
                        )
                        return null
                    }
                }
            }
            // The last resort opens the whole intent uri as a url; its failure is swallowed.
            val fallbackResult = runCatching {
                MapUtils.openUrl(context, intent.toUri(0).toString())
            }
            if (fallbackResult.exceptionOrNull() != null) {
                return null
            }
        }
        // Unit on a direct start, null whenever the first start failed, even if a fallback then
        // opened.
        return result.getOrNull()
    }
}
