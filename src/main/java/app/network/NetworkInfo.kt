package app.network

/** The screen size in dp that the RTB adapter is given (NetworkUtils.getNetworkInfo) and hands on as the bid's ad size. */
typealias NetworkInfo = app.ads.model.AdSize
