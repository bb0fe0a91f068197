/*
 * Holds the title, URL and external URL that PrivacyPresenter opens in a web view.
 */
package app.consent.actions

class WebViewAction(val title: String?, val url: String, val externalUrl: String) :
    BaseState()
