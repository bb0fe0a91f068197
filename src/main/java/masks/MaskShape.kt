package masks

/** A Lottie layer's mask (its path and opacity), under the name the mask animation uses. */
typealias MaskShape = com.airbnb.lottie.model.content.Mask
