package decoding

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.Resource

/**
 * An animated image drawable as Glide's resource; its size counts [frames] frames of ARGB pixels
 * at the drawable's own size. Recycling stops and clears the animation.
 */
class AnimatedDrawableResource(private val drawable: AnimatedImageDrawable, private val frames: Int) : Resource<Drawable> {
    override fun getResourceClass(): Class<Drawable> = Drawable::class.java

    override fun get(): Drawable = drawable

    override fun getSize(): Int = drawable.intrinsicWidth * drawable.intrinsicHeight * 4 * frames

    override fun recycle() {
        drawable.stop()
        drawable.clearAnimationCallbacks()
    }
}
