package request

/** The renderer's event receiver (RendererSettings.receiver) under the name its JSON adapter uses. */
typealias BuiltRequest = app.fullscreen2.EventSender
