/*
 * Jumps without animation to index; zero or negative indexes leave the list untouched.
 */
package app.lazy

import androidx.compose.foundation.lazy.LazyListState

suspend fun ScrollToItemEffect(
    index: Int,
    listState: LazyListState
){
    if (index > 0) {
        listState.scrollToItem(index)
    }
}
