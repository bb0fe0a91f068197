package adconfig

/** Takes the text of a downloaded response. */
interface ResponseSink {
    fun onResponseText(text: String)

    companion object {
        @JvmStatic
        fun onResponseText(sink: ResponseSink, text: String) = sink.onResponseText(text)
    }
}
