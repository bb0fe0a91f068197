package json

/** The ad schedule JSON adapter, under the package the playlist item serializer's builder imports it from. */
typealias AdScheduleJsonAdapter = app.json.AdScheduleJsonAdapter
