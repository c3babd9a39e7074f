/*
 * Picks what a loading screen shows from a LoadingStatus: a red, tappable error line that retries,
 * a centred loading text, or the content. A remembered flag records whether Success was ever seen.
 * After that, a later Loading keeps the content on screen instead of the loading text, and with
 * loadOkIfError an error line sits above the old content.
 */
package cn.com.elrotor.composebase.tips

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

enum class LoadingStatus { Loading, Error, Success }

/**
 * Shows loading, an error with its message and a retry, or [content] once loaded. With
 * [loadOkIfError], content that loaded before stays shown under a later error.
 */
@Composable
fun TipsComposable(
    loadingStatus: LoadingStatus,
    reLoading: () -> Unit,
    netErrorView: () -> String,
    loadOkIfError: Boolean = false,
    content: @Composable () -> Unit,
) {
    // This is a plain array, not Compose state, so writing it triggers no recomposition; it only
    // carries the flag from one composition to the next.
    val loadedOnce = remember { booleanArrayOf(false) }
    if (loadingStatus == LoadingStatus.Success) loadedOnce[0] = true
    when {
        loadingStatus == LoadingStatus.Error -> Column(Modifier.fillMaxSize()) {
            Text(
                text = "${netErrorView()}  点击重试",
                modifier = Modifier.fillMaxWidth().clickable { reLoading() }.padding(12.dp),
                color = Color(0xFFE72218),
                textAlign = TextAlign.Center,
            )
            if (loadOkIfError && loadedOnce[0]) content()
        }
        // Example: Success and then Loading again fall through to else, so the content stays
        // visible during a reload.
        loadingStatus == LoadingStatus.Loading && !loadedOnce[0] -> Box(Modifier.fillMaxSize()) {
            Text("加载中…", Modifier.align(Alignment.Center))
        }
        else -> content()
    }
}
