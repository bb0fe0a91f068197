/*
 * This item lambda receives the scope, index, composer and changed flags, then draws the item at
 * that index or skips when Compose reports nothing changed.
 */
package app.lazy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

class LazyItemsContent(private val reverseLayout: Boolean, private val items: List<Any?>,private val itemContent: ComposableLambda) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val num = (p2 as Number).toInt()
        val composer = p3 as Composer
        var changed = (p4 as Number).toInt()
        // 下标参数的变化位未确定时，按下标是否变化补上
        if ((changed and 0x70) == 0) {
            changed = changed or (if (composer.changed(num)) 32 else 16)
        }
        if ((changed and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val itemsSize =items.size

            // With reverseLayout the index can exceed the list size, so it wraps; for example,
            // index 7 in a 3-item list shows items[1].
            itemContent.invoke(this.items[if (this.reverseLayout) num % itemsSize else num], composer, 0)
        }

        return Unit
    }
}
