/*
 * A Robolectric test that starts the test server, launches SplashActivity from a clean state, and
 * checks that the privacy agreement shows its welcome text, agree button and policy link.
 */
package cn.com.elrotor.mobile.wxhn.splash

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import cn.com.elrotor.testing.TestServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app as a user starts it: a fresh install, launched at its launcher activity. Prints the screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * An empty compose rule: Robolectric builds the activity, and the rule only finds its composed
     * nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun freshInstallShowsThePrivacyAgreement() {
        TestServer.start()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        compose.onNodeWithText("欢迎使用").assertIsDisplayed()
        compose.onNodeWithText("同意").assertIsDisplayed()
        compose.onNodeWithText("《隐私政策》", substring = true).assertIsDisplayed()
        // Prints the semantics tree for inspection; nothing is asserted on it.
        println(compose.onRoot().printToString())
    }
}
