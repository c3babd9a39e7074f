package cn.com.elrotor.speech

import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.wxhn.main.MainActivity
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.chanel.AudioChannelActivity
import cn.com.elrotor.testing.TestServer
import cn.com.elrotor.testing.waitForText
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

/** The audio player service that the audio page and the channel screen play through. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AudioPlayerServiceTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val player = SPIInstance.audioPlayerService!!

    @Before
    fun openMainWithoutGuide() {
        // Robolectric's MediaPlayer plays any URL as one second of audio, ready at once.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(1000, 0) }
        TestServer.start()
        SharedPreferencesTools.setCommonDataBoolean(MainActivity.GUIDE_KEY, false)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitForText("早安：今日晴转多云")
    }

    private fun playing() = player.getCurrentBroadcast().value?.title to player.getPlayState().value

    private fun tap(text: String) {
        compose.onNodeWithText(text, substring = true).performClick()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
    }

    @Test
    fun tappedItemsPlayAndTheQueueMovesOn() {
        tap("早安：今日晴转多云")
        assertEquals("早安：今日晴转多云，气温回升" to 1, playing())
        tap("要闻：城市更新项目年内完工过半")
        assertEquals("要闻：城市更新项目年内完工过半" to 1, playing())
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        assertEquals("经济：外贸进出口保持稳定增长" to 1, playing())
        tap("24h：多地发布寒潮预警")
        assertEquals("24h：多地发布寒潮预警" to 1, playing())
    }

    @Test
    fun oneClickPlaysTheWholeCardAndPausesOnASecondTap() {
        // 一键播放 sits at the end of the newspaper card's date row.
        val oneClick: () -> Unit = {
            compose.onNodeWithText("2026年12月17日").performTouchInput { click(Offset(width + 30f, centerY)) }
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        }
        oneClick()
        assertEquals("头版：全省冬季农业生产有序推进" to 1, playing())
        oneClick()
        assertEquals("头版：全省冬季农业生产有序推进" to 2, playing())
    }

    @Test
    fun channelEpisodeTapPlaysIt() {
        Robolectric.buildActivity(AudioChannelActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), AudioChannelActivity::class.java).putExtra("channelId", 1)).setup()
        compose.waitForText("新闻早知道 第2期")
        tap("新闻早知道 第2期")
        assertEquals("新闻早知道 第2期" to 1, playing())
    }
}
