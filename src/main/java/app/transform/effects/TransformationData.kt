package app.transform.effects

/** The image transformation with its cache key, as the request-key lambda names it. */
typealias TransformationData = app.transform.MaskBitmapTransformation
