/*
 * Wraps content in a box that reacts to Material's pull-to-refresh gesture. The pull state follows
 * the caller's isRefreshing and calls onRefresh when a pull is released far enough, and the
 * indicator is drawn after the content so it sits on top.
 */
package cn.com.elrotor.composebase.swiperefreshlayout

import androidx.compose.foundation.layout.Box
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Pull to refresh around [content]; [indicator] is drawn over it. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeRefreshLayout(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    indicator: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    val state = rememberPullRefreshState(isRefreshing, onRefresh)
    // pullRefresh works through nested scrolling, so the content must be scrollable for a pull to
    // register.
    Box(modifier.pullRefresh(state)) {
        content()
        indicator()
    }
}
