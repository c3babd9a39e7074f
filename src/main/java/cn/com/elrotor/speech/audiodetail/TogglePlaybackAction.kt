/*
 * Toggles audio playback by reading the player's state and choosing play, pause or resume; does
 * nothing without a player service.
 */
package cn.com.elrotor.speech.audiodetail

import cn.com.elrotor.mobile.common.services.SPIInstance

/**
 * 根据当前播放状态执行播放/暂停/继续播放
 */
private class TogglePlaybackAction: ()->Unit {
    private fun togglePlayback() {
        SPIInstance.audioPlayerService?.let { player ->
            val playerState =player.getPlayState().value.toInt()
            // State 0 starts, 1 pauses, 2 resumes; any other value is ignored.
            when (playerState) {
                0 -> player.play()
                1 -> player.pause()
                2 -> player.resume()
            }
        }
    }

    override fun invoke() {
       togglePlayback()
    }

    companion object {
        val instance = TogglePlaybackAction()
    }
}
