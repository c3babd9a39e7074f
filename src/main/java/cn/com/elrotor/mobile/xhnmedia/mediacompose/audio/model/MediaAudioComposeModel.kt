/*
 * Holds the media audio page's data as Compose state and loads it from NetworkApi inside
 * viewModelScope. refresh(), run at construction and again whenever it is called, fetches the
 * morning item, the newspaper, the 24-hour list and the first page of channels one after another.
 * It publishes them only when all four succeed. loadNextPage() appends channel pages while the
 * list is shorter than the server's total, and it does nothing during a refresh or another page
 * load. The two calls share refreshing, loadingNextPage, channelPage and channelTotal.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.composebase.tips.LoadingStatus
import cn.com.elrotor.mobile.common.services.AiBroadcastViewModel
import cn.com.elrotor.mobile.network.NetworkApi
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.Audio24HViewModel
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.AudioChannelViewModel
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.AudioNewsPaperViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The media audio page's sections, loaded from the news server. */
class MediaAudioComposeModel : ViewModel() {
    /**
     * Null when the server returns no morning item; newsPaperData is null in the same case.
     */
    val morningData = mutableStateOf<AiBroadcastViewModel?>(null)
    val newsPaperData = mutableStateOf<AudioNewsPaperViewModel?>(null)
    val hour24Data = mutableStateOf<Audio24HViewModel?>(null)
    val audioChannelList = mutableStateListOf<AudioChannelViewModel>()
    /**
     * Only refresh() sets this, to Success or Error; a failed loadNextPage leaves it unchanged.
     */
    var loadingStatus by mutableStateOf(LoadingStatus.Loading)
        private set
    var errorMessage by mutableStateOf("")
        private set
    /**
     * Also keeps loadNextPage from running while a refresh is in flight.
     */
    private var refreshing by mutableStateOf(false)
    /**
     * The last channel page appended; a successful refresh resets it to 1.
     */
    private var channelPage = 1
    /**
     * The channel count the server reports; it is 0 until the first refresh succeeds, which keeps
     * showFooter() false.
     */
    private var channelTotal = 0
    /**
     * Read and written only on the main thread, where viewModelScope runs; it stops a second page
     * load from starting.
     */
    private var loadingNextPage = false

    init {
        refresh()
    }

    fun isRefreshing() = refreshing

    /** While more channels are left to load. */
    fun showFooter() = audioChannelList.size < channelTotal

    /** Loads every section again, with the first page of channels. */
    fun refresh() {
        // Set before the launch, so a loadNextPage call made right after refresh() returns is
        // already refused.
        refreshing = true
        viewModelScope.launch {
            try {
                // The four requests run one at a time; the first failure skips the rest and keeps
                // every section's previous data.
                val morning = io { NetworkApi.getList("api/morning", AiBroadcastViewModel::class.java).data.firstOrNull() }
                val paper = io { NetworkApi.getList("api/newspaper", AudioNewsPaperViewModel::class.java).data.firstOrNull() }
                val hour24 = io { NetworkApi.getList("api/hour24", AiBroadcastViewModel::class.java).data }
                val channels = io { loadChannels(1) }
                morningData.value = morning
                newsPaperData.value = paper
                // An empty 24-hour list gives null rather than an empty section.
                hour24Data.value = hour24.takeIf { it.isNotEmpty() }?.let { Audio24HViewModel(it) }
                // Replaced, not merged: a refresh drops the pages that loadNextPage added and
                // starts again from page 1.
                audioChannelList.clear()
                audioChannelList.addAll(channels.data)
                channelTotal = channels.total
                channelPage = 1
                loadingStatus = LoadingStatus.Success
            } catch (e: Exception) {
                errorMessage = e.message ?: "网络错误"
                loadingStatus = LoadingStatus.Error
            } finally {
                // In finally, so loadNextPage can run again after a failed refresh too.
                refreshing = false
            }
        }
    }

    /** Appends the next page of channels, while there are more. */
    fun loadNextPage() {
        // Example: with PAGE_SIZE 3 and a total of 7, pages 1 to 3 bring 3, 3 and 1 items; after
        // that the size is 7, which is not below 7, so this returns.
        if (loadingNextPage || refreshing || !showFooter()) return
        loadingNextPage = true
        viewModelScope.launch {
            try {
                // channelPage advances only after success, so the next call requests a failed page
                // again.
                val next = io { loadChannels(channelPage + 1) }
                audioChannelList.addAll(next.data)
                channelTotal = next.total
                channelPage++
            } catch (e: Exception) {
                // Only the message changes; the list keeps its items and loadingStatus stays as it
                // was.
                errorMessage = e.message ?: "网络错误"
            } finally {
                loadingNextPage = false
            }
        }
    }

    private fun loadChannels(page: Int) =
        NetworkApi.getList("api/channels", AudioChannelViewModel::class.java, "page" to page, "pageSize" to PAGE_SIZE)

    /**
     * Runs a blocking call on the IO dispatcher, then resumes in the calling scope.
     */
    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    companion object {
        const val PAGE_SIZE = 3
    }
}
