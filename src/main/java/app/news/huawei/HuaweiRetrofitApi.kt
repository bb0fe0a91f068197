package app.news.huawei

/** The Huawei store's link and token API, under the name the token manager uses. */
typealias HuaweiRetrofitApi = HuaweiLinkApi
