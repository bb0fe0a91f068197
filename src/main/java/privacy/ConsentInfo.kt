package privacy

/** The screen size in dp that AdBridge.buildRtbResponse is given and hands on as the bid request's ad size. */
typealias ConsentInfo = app.ads.model.AdSize
