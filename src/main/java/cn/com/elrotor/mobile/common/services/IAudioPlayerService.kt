package cn.com.elrotor.mobile.common.services

import android.content.Context
import androidx.compose.runtime.State

/** Plays audio items; found through java.util.ServiceLoader by [SPIInstance]. */
interface IAudioPlayerService {
    fun play(context: Context, item: AiBroadcastViewModel)

    /** Queues the whole list and plays its first item. */
    fun playAll(context: Context, list: List<AiBroadcastViewModel>)

    /** Queues the list and plays the item at [index]. */
    fun playAt(context: Context, list: List<AiBroadcastViewModel>, index: Int)

    fun pause()

    fun getCurrentBroadcast(): State<AiBroadcastViewModel?>

    /** [IDLE], [PLAYING] or [PAUSED]. */
    fun getPlayState(): State<Int>

    companion object {
        const val IDLE = 0
        const val PLAYING = 1
        const val PAUSED = 2
    }
}
