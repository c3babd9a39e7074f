/*
 * Opens MainActivity with the guide turned off and TestServer serving, then checks the media audio
 * page through the texts it shows. Loads finish later, so each check first waits with waitForText.
 * The empty compose rule has no activity of its own. It finds the composition that each
 * Robolectric-built activity sets.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio

import android.content.Intent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.wxhn.main.MainActivity
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.chanel.AudioChannelActivity
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.model.MediaAudioComposeModel
import cn.com.elrotor.testing.TestServer
import cn.com.elrotor.testing.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The media audio page (the main screen's content) and a channel's screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaAudioPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun openMainWithoutGuide() {
        TestServer.start()
        // With the guide's flag false, MainActivity adds no GuideFragment over the page's content.
        SharedPreferencesTools.setCommonDataBoolean(MainActivity.GUIDE_KEY, false)
    }

    private fun openMain() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun showsTheFourSectionsFromTheServer() {
        openMain()
        compose.waitForText("早安：今日晴转多云")
        // Besides the loaded texts, items that the page must not list are checked as absent.
        compose.onNodeWithText("2026年12月17日").assertExists()
        compose.onNodeWithText("经济：外贸进出口保持稳定增长").assertExists()
        compose.onNodeWithText("民生：新增三条公交线路方便出行").assertDoesNotExist()
        compose.onNodeWithText("24h：科技创新大赛落幕").assertExists()
        compose.onNodeWithText("新闻早知道", substring = true).assertExists()
        compose.onNodeWithText("历史故事", substring = true).assertDoesNotExist()
    }

    @Test
    fun serverErrorShowsRetryAndRetryLoads() {
        // With the server stopped before the first load, the page shows its retry text. Tapping it
        // after the restart must load the content.
        TestServer.stop()
        openMain()
        compose.waitForText("点击重试")
        TestServer.start()
        compose.onNodeWithText("点击重试", substring = true).performClick()
        compose.waitForText("早安：今日晴转多云")

        // Pulled down while the server is gone: the error and its retry show over what had loaded.
        TestServer.stop()
        // A swipe down on the scrollable list pulls to refresh.
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        compose.waitForText("点击重试")
        compose.onNodeWithText("早安：今日晴转多云", substring = true).assertExists()
        TestServer.start()
    }

    @Test
    fun scrollingToTheEndLoadsTheNextChannelsUntilNoneAreLeft() {
        // The model is asked for in MainActivity's scope, so its channel list and footer state can
        // be checked directly.
        val model = ViewModelProvider(openMain())[MediaAudioComposeModel::class.java]
        compose.waitForText("新闻早知道")
        // Three swipes up, each followed by waiting for idle, reach the end of the list again and
        // again. Each time the next page of channels loads, until all 7 are in and showFooter
        // turns false.
        repeat(3) {
            compose.onNode(hasScrollAction()).performTouchInput { swipeUp() }
            compose.waitForIdle()
        }
        compose.waitForText("乡村振兴")
        assertEquals(7, model.audioChannelList.size)
        assertFalse(model.showFooter())
    }

    @Test
    fun channelCardOpensItsEpisodes() {
        openMain()
        compose.waitForText("财经快报")
        // The card can lie below the fold, so it is scrolled into view before the click.
        compose.onNodeWithText("财经快报", substring = true).performScrollTo().performClick()
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(AudioChannelActivity::class.java.name, intent.component!!.className)
        assertEquals(2, intent.getIntExtra("channelId", 0))

        // The recorded intent is copied into the new channel activity. Only that channel's
        // episodes must show.
        Robolectric.buildActivity(AudioChannelActivity::class.java, Intent(intent)).setup()
        compose.waitForText("财经快报 第3期")
        compose.onNodeWithText("新闻早知道 第1期").assertDoesNotExist()
    }
}
