/*
 * Plays a queue of items with one MediaPlayer at a time and exposes the current item and the play
 * state as Compose State. Each play call copies the list into queue and starts the given index.
 * When an item finishes, the completion listener starts the next index, and going past the end
 * sets IDLE. start() always releases the previous player first.
 */
package cn.com.elrotor.speech

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.mobile.common.services.AiBroadcastViewModel
import cn.com.elrotor.mobile.common.services.IAudioPlayerService
import cn.com.elrotor.mobile.common.services.IAudioPlayerService.Companion.IDLE
import cn.com.elrotor.mobile.common.services.IAudioPlayerService.Companion.PAUSED
import cn.com.elrotor.mobile.common.services.IAudioPlayerService.Companion.PLAYING

/** Plays a queue of audio items with MediaPlayer, one after another. Registered in META-INF/services. */
class AudioPlayerService : IAudioPlayerService {
    private val current = mutableStateOf<AiBroadcastViewModel?>(null)
    private val playState = mutableIntStateOf(IDLE)
    /**
     * A copy of the caller's list, so later changes to that list do not alter what plays next.
     */
    private var queue: List<AiBroadcastViewModel> = emptyList()
    private var player: MediaPlayer? = null

    override fun play(context: Context, item: AiBroadcastViewModel) = playAt(context, listOf(item), 0)

    override fun playAll(context: Context, list: List<AiBroadcastViewModel>) = playAt(context, list, 0)

    override fun playAt(context: Context, list: List<AiBroadcastViewModel>, index: Int) {
        queue = list.toList()
        // The application context is what the completion listener keeps for later items, rather
        // than the calling activity.
        start(context.applicationContext, index)
    }

    private fun start(context: Context, index: Int) {
        // Released before anything else, including when the index is out of range, so the old item
        // stops.
        player?.release()
        player = null
        // Example: a three-item queue ends when item 2 completes and start is called with 3.
        if (index !in queue.indices) {
            playState.intValue = IDLE
            return
        }
        // current is set before preparation, so it names the item while it loads; the state
        // becomes PLAYING only in the prepared listener.
        current.value = queue[index]
        player = MediaPlayer().apply {
            setDataSource(context, Uri.parse(queue[index].audioUrl))
            setOnPreparedListener {
                it.start()
                playState.intValue = PLAYING
            }
            setOnCompletionListener { start(context, index + 1) }
            // Returning true marks the error as handled, so MediaPlayer does not call the
            // completion listener and the queue stops here.
            setOnErrorListener { _, _, _ ->
                playState.intValue = IDLE
                true
            }
            prepareAsync()
        }
    }

    override fun pause() {
        // Acts only while PLAYING; a pause during preparation or while idle does nothing.
        if (playState.intValue == PLAYING) {
            player?.pause()
            playState.intValue = PAUSED
        }
    }

    override fun getCurrentBroadcast(): State<AiBroadcastViewModel?> = current

    override fun getPlayState(): State<Int> = playState
}
