package values

/** Lottie's animatable integer (a mask's opacity), under the name the mask animation uses. */
typealias OpacityValue = com.airbnb.lottie.model.animatable.AnimatableIntegerValue
