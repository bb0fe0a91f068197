package androidx.media3.extractor.flac

/** The callers' name of TypedDispatchAdapter, the one class that serves these interfaces by kind. */
typealias a_2 = TypedDispatchAdapter
