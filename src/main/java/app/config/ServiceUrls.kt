/*
 * Holds optional lists of service URL providers for several services, plus an optional receipt
 * notification URL.
 */
package app.config

data class ServiceUrls(
    val appHostnameProviderList: List<ServiceUrlProvider>?,
    val navidadAnalyticsUrlProviderList: List<ServiceUrlProvider>?,
    val navidadHeaderBiddingAuctionUrlList: List<ServiceUrlProvider>?,
    val antiAddictionUrlList: List<ServiceUrlProvider>?,
    val receiptNotifyUrl: String?
)
