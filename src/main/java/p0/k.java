package p0;

import com.airbnb.lottie.model.animatable.AnimatableValue;

/** Lottie's animatable value (its keyframes, whether it is static, the animation they make) under the shortened name the keyframe list implements. */
public interface k<K, A> extends AnimatableValue<K, A> {
}
