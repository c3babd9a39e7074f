/*
 * Exposes a Lottie animation state's progress as a no-argument function, read through
 * AudioDetailActivity on each call.
 */
package cn.com.elrotor.speech.audiodetail

import com.airbnb.lottie.compose.LottieAnimationState

private class PlayingLottieProgress(private val state:LottieAnimationState) : () ->Float{
    override fun invoke(): Float {
      return AudioDetailActivity.getAnimationProgressFromState(state)
   }
}
