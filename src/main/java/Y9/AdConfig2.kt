package Y9

/** The ad task executor, under the package the ads11 factory imports it from. */
typealias AdConfig2 = app.async.AdConfig2
