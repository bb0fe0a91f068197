package app.json;

/** The JSON adapter of a playlist item's ad schedule, as the playlist item serializer is handed it. */
public final class AdScheduleJsonAdapter {
    public AdScheduleJsonAdapter() {
    }

    public AdScheduleJsonAdapter(int i) {
    }
}
