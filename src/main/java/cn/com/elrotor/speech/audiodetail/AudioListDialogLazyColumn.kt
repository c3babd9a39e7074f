/*
 * Feeds the audio list into a LazyListScope, producing one row per entry. Each row is drawn by a
 * single AudioListDialogItemContent instance.
 */
package cn.com.elrotor.speech.audiodetail

import androidx.compose.foundation.lazy.LazyListScope

import cn.com.elrotor.mobile.common.services.AiBroadcastViewModel

/**
 * 音频列表的LazyColumn
 * @param list                      音频列表item
 */
private class AudioListDialogLazyColumn(
    private val list: List<AiBroadcastViewModel>,
    private val activity: AudioDetailActivity
) {

    fun LazyListScope.populateLazyColumn() {
        // This one instance is shared by every row that this call emits.
        val listItemContent = AudioListDialogItemContent(list, activity)
        // With key set to null, rows are identified by their position only. Each index is passed
        // to renderListItem, which reads list[index].
        items(
            count = list.size,
            key = null,
            contentType = { null },
            itemContent = { index -> with(listItemContent) { renderListItem(index) } }
        )
    }
}
