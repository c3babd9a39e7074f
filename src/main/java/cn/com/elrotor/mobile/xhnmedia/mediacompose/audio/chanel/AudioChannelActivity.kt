/*
 * Lists an audio channel's episodes and plays the tapped one through the audio player service that
 * SPIInstance provides. load() fetches up to 100 episodes on the IO dispatcher into episodes and
 * moves status from Loading to Success or Error. TipsComposable shows the list, or else the error
 * text with a retry that calls load() again. Each row reads the service's current item and play
 * state, and the playing episode is drawn in red.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.chanel

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import cn.com.elrotor.composebase.dimen.adaptDp
import cn.com.elrotor.composebase.dimen.adaptSp
import cn.com.elrotor.composebase.modifierext.clickThrottle
import cn.com.elrotor.composebase.modifierext.toColor
import cn.com.elrotor.composebase.tips.LoadingStatus
import cn.com.elrotor.composebase.tips.TipsComposable
import cn.com.elrotor.mobile.common.services.AiBroadcastViewModel
import cn.com.elrotor.mobile.common.services.IAudioPlayerService
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.network.NetworkApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** An audio channel's episodes (extra `channelId`); a tap plays one. */
class AudioChannelActivity : ComponentActivity() {
    /**
     * Snapshot state list: clearing and refilling it in load() recomposes the LazyColumn.
     */
    private val episodes = mutableStateListOf<AiBroadcastViewModel>()
    /**
     * Starts as Loading, so the first frame shows the loading view before load() has run.
     */
    private val status = mutableStateOf(LoadingStatus.Loading)
    /**
     * Text for the error view; it is set only when a load fails.
     */
    private val error = mutableStateOf("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // reLoading is load itself, so a retry repeats the same request with the same
            // channelId.
            TipsComposable(status.value, reLoading = ::load, netErrorView = { error.value }) {
                LazyColumn {
                    // The position index is what playAt starts from within the whole episode list.
                    itemsIndexed(episodes) { index, episode ->
                        val playing = episode == SPIInstance.audioPlayerService?.getCurrentBroadcast()?.value &&
                            SPIInstance.audioPlayerService?.getPlayState()?.value == IAudioPlayerService.PLAYING
                        // A row is highlighted only when it equals the service's current item and
                        // the service reports PLAYING; a paused current item, or no service at
                        // all, leaves it grey. A tap passes episodes.toList(), a copy, as the
                        // queue.
                        Text(
                            text = episode.title,
                            modifier = Modifier
                                .clickThrottle { SPIInstance.audioPlayerService?.playAt(this@AudioChannelActivity, episodes.toList(), index) }
                                .padding(horizontal = 13.adaptDp(), vertical = 9.adaptDp()),
                            color = (if (playing) "#E72218" else "#2E2E2E").toColor(),
                            fontSize = 15.adaptSp(),
                        )
                    }
                }
            }
        }
        // Called after setContent, so the first frame shows Loading; a recreated activity starts
        // with fresh state and loads again.
        load()
    }

    private fun load() {
        // Reset first, so a retry from the error view shows loading again.
        status.value = LoadingStatus.Loading
        lifecycleScope.launch {
            try {
                // A missing extra gives channel 0, which is still sent to the server.
                val channelId = intent.getIntExtra("channelId", 0)
                // The request runs on the IO dispatcher; the coroutine resumes on the main thread
                // before it touches Compose state.
                val page = withContext(Dispatchers.IO) {
                    NetworkApi.getList("api/episodes", AiBroadcastViewModel::class.java, "channelId" to channelId, "pageSize" to 100)
                }
                // Cleared only after a successful fetch, so the previous episodes stay until a
                // fetch succeeds.
                episodes.clear()
                episodes.addAll(page.data)
                status.value = LoadingStatus.Success
            } catch (e: Exception) {
                // Falls back to a fixed message when the exception carries none.
                error.value = e.message ?: "网络错误"
                status.value = LoadingStatus.Error
            }
        }
    }
}
