/*
 * Provides one shared composable lambda that draws a slider thumb through the SliderThumbDrawer
 * singleton, reachable from the companion or an instance.
 */
package cn.com.elrotor.speech.audiodetail

import androidx.compose.material3.SliderPositions
import androidx.compose.runtime.Composable

class ComposableSingletonsAudioDetailActivity {
    companion object {
        val instance = ComposableSingletonsAudioDetailActivity()
        val sliderThumbLambda = @Composable { t: SliderPositions ->
            SliderThumbDrawer.instance.drawThumb(t)
        }
    }
    val sliderThumbLambda get() = Companion.sliderThumbLambda

}
