package common

/** Lottie's animatable shape (a mask's path keyframes), under the name the mask animation uses. */
typealias ShapeValue = com.airbnb.lottie.model.animatable.AnimatableShapeValue
