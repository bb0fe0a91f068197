package app.callbacks

/** What a promo loader reports to when it starts: the news grid's callback. */
typealias LoaderCallback = app.media.MediaSaver
