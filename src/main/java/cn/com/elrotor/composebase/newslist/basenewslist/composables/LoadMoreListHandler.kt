/*
 * Runs a load-more callback when a lazy list's last item scrolls into view. A derived state turns
 * every layout change into one boolean, and an effect keyed on that boolean reacts only when it
 * changes.
 */
package cn.com.elrotor.composebase.newslist.basenewslist.composables

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

/** Calls [onLoadMore] each time the list's last item comes into view. */
@Composable
fun LoadMoreListHandler(lazyListState: LazyListState, onLoadMore: () -> Unit) {
    val lastItemShown by remember {
        derivedStateOf {
            val info = lazyListState.layoutInfo
            // An empty list (0 items) reads false, so onLoadMore never runs on an empty list.
            info.totalItemsCount > 0 && info.visibleItemsInfo.lastOrNull()?.index == info.totalItemsCount - 1
        }
    }
    // Staying at the bottom calls onLoadMore once, and scrolling away and back calls it again.
    LaunchedEffect(lastItemShown) {
        if (lastItemShown) onLoadMore()
    }
}
