package anim

import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation
import com.airbnb.lottie.model.content.ShapeData
import com.airbnb.lottie.value.Keyframe

/** Animates a mask's path between its shape keyframes (Lottie's shape keyframe animation). */
@Suppress("UNCHECKED_CAST")
class ShapeAnimation(keyframes: List<*>) : ShapeKeyframeAnimation(keyframes as List<Keyframe<ShapeData>>)
