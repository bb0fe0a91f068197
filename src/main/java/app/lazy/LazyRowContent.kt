/*
 * Adds the list's items to a LazyListScope passed in as an untyped argument and renders each
 * through itemContent, returning Unit to fit the function-of-Any signature.
 */
package app.lazy

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

// reverseLayout 为 true 时循环显示：项数取 Int.MAX_VALUE，下标对列表长度取模
class LazyRowContent(
    private val reverseLayout: Boolean,
    private val items: List<Any?>,
    private val itemContent: @Composable (Any?) -> Unit
) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        val scope = obj as LazyListScope
        val items = this.items
        // For example, with 4 items and reverseLayout set, index 9 shows items[1].
        scope.items(
            count = if (this.reverseLayout) Int.MAX_VALUE else items.size,
            itemContent = { index ->
                itemContent(items[if (reverseLayout) index % items.size else index])
            }
        )
        return Unit
    }
}
