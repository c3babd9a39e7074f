/*
 * Robolectric tests of the start-up path: the splash tasks, the flags they store in
 * SharedPreferencesTools, the activity each step starts next, and the guide over MainActivity.
 * Each test follows the next started intent from the shadow application and builds that activity
 * itself. Compose nodes are reached through an empty compose rule, and the view-based guide is
 * driven after idling the main looper.
 */
package cn.com.elrotor.mobile.wxhn.splash

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.rxbus.RxBus
import cn.com.elrotor.mobile.base.rxbus.Subscribe
import cn.com.elrotor.mobile.common.rxbusevent.HuodongEvent
import cn.com.elrotor.mobile.wxhn.guide.GuideFragment
import cn.com.elrotor.mobile.wxhn.main.MainActivity
import cn.com.elrotor.mobile.wxhn.splash.tasks.checkAllPermissionKey
import cn.com.elrotor.mobile.wxhn.splash.tasks.privacyPolicyPrefKey
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import com.alibaba.android.arouter.routes.RecordingDegradeService
import com.evnedor.wxhn.activity.R
import com.karumi.dexter.DexterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.annotation.GraphicsMode

/** The splash tasks (privacy agreement, permission check), then the guide. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SplashTasksTest {
    /**
     * Empty, because Robolectric creates the activities; the rule only finds and clicks their
     * composed nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The runtime permissions that the permission check is expected to ask for, compared as a set
     * with Dexter's request in the last test.
     */
    private val runtimePermissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE,
    )

    init {
        // A device grants normal permissions at install; Robolectric grants none.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
    }

    /**
     * Takes the next intent recorded by startActivity; null when none was started.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    private fun launchSplash(): Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * Asserts that the intent targets type before building it, so a wrong next screen fails here.
     */
    private fun <T : Activity> launch(intent: Intent?, type: Class<T>): T {
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Null once the guide has been removed, which is what the tests check after closing it.
     */
    private fun guideOf(main: MainActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<GuideFragment>().firstOrNull()

    @Test
    fun newUserAgreesGrantsSeesTheGuideAndStarts() {
        // Granted up front, so the permission check asks nothing and one click leads to
        // MainActivity.
        shadowOf(app).grantPermissions(*runtimePermissions)
        val splash = launchSplash()
        // The one click runs both tasks: the agreement is stored, then the check finds every
        // permission granted and stores its key too.
        compose.onNodeWithText("同意").performClick()
        compose.waitForIdle()
        assertTrue(SharedPreferencesTools.getCommonDataBoolean(privacyPolicyPrefKey, false))
        assertTrue(SharedPreferencesTools.getCommonDataBoolean(checkAllPermissionKey, false))
        // The splash finishes itself after starting MainActivity.
        assertTrue(splash.isFinishing)

        val main = launch(nextStarted(), MainActivity::class.java)
        val guide = guideOf(main)!!
        val pager = guide.requireView().findViewById<ViewPager>(R.id.guide_content_vp)
        val start = guide.requireView().findViewById<TextView>(R.id.guide_start_view)
        // The guide has three pages, and its start button stays hidden until the last one, index
        // 2.
        assertEquals(3, pager.adapter!!.count)
        assertEquals(View.GONE, start.visibility)
        pager.setCurrentItem(2, false)
        // Idling lets the pager's page-change handling run before the visibility check.
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, start.visibility)

        // Collects the HuodongEvent posts from RxBus so they can be counted as the guide closes.
        val events = mutableListOf<HuodongEvent>()
        val subscriber = object {
            @Subscribe
            fun onHuodong(event: HuodongEvent) {
                events += event
            }
        }
        RxBus.getDefault().register(subscriber)
        // Start closes the guide, posts one HuodongEvent and stores SHOW_HUODONG_AFTER_GUIDE.
        start.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(guideOf(main))
        assertEquals(1, events.size)
        assertTrue(SharedPreferencesTools.getCommonDataBoolean(SharedPreferencesTools.SHOW_HUODONG_AFTER_GUIDE, false))

        // A second launch goes straight to the main screen, without the guide.
        launchSplash()
        // Both stored keys let the splash skip its tasks and start MainActivity directly.
        compose.waitForIdle()
        // The first guide cancelled GUIDE_KEY, so this MainActivity adds none.
        assertNull(guideOf(launch(nextStarted(), MainActivity::class.java)))
    }

    @Test
    fun guideRecreatedAfterARotationStillCloses() {
        // Launched directly with a fresh store, so MainActivity adds the guide.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Recreation passes a saved state, so onCreate adds no new guide and guideFragment stays
        // null; closeGuide must find the restored fragment through the fragment manager.
        controller.recreate()
        val main = controller.get()
        val guide = guideOf(main)!!
        guide.requireView().findViewById<ViewPager>(R.id.guide_content_vp).setCurrentItem(2, false)
        ShadowLooper.idleMainLooper()
        guide.requireView().findViewById<TextView>(R.id.guide_start_view).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(guideOf(main))
    }

    @Test
    fun agreeingStartsWhatWaitsForConsent() {
        // Monitor drops events until consent, so only the event sent after agreeing is recorded.
        Monitor.getInstance().onEvent("before")
        launchSplash()
        compose.onNodeWithText("同意").performClick()
        Monitor.getInstance().onEvent("after")
        assertEquals(listOf("event after"), Monitor.getInstance().records)
    }

    @Test
    fun disagreeingClosesAndStoresNothing() {
        val splash = launchSplash()
        // Disagreeing finishes the splash without storing the agreement or starting any activity.
        compose.onNodeWithText("不同意").performClick()
        compose.waitForIdle()
        assertTrue(splash.isFinishing)
        assertFalse(SharedPreferencesTools.getCommonDataBoolean(privacyPolicyPrefKey, false))
        assertNull(nextStarted())
    }

    @Test
    fun agreementLinksNavigateToTheWebRoute() {
        launchSplash()
        // Cleared first, so single() below sees only this click's navigation.
        RecordingDegradeService.lost.clear()
        val agreement = compose.onNodeWithText("《隐私政策》", substring = true)
        val layout = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult fills layout with the text's layout, which is used to locate the
        // user-agreement link.
        agreement.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        // The box of the character two places after the link's start, which lies inside the link,
        // so the click lands on it.
        val link = layout[0].getBoundingBox(layout[0].layoutInput.text.indexOf("《用户协议》") + 2)
        agreement.performTouchInput { click(link.center) }
        // The click's route appears as exactly one recorded postcard, whose path, url and title
        // are checked.
        val postcard = RecordingDegradeService.lost.single()
        assertEquals("/social_sdk_library/web", postcard.path)
        assertEquals("https://cloud.example/api/agreement/user?appid=1", postcard.extras.getString("url"))
        assertEquals("用户协议", postcard.extras.getString("title"))
    }

    @Test
    fun storedAgreementSkipsTheTextAndPermissionsWaitForTheCheck() {
        // A stored agreement makes the first task pass without showing its text.
        SharedPreferencesTools.setCommonDataBoolean(privacyPolicyPrefKey, true)
        launchSplash()
        compose.waitForIdle()
        compose.onNodeWithText("欢迎使用").assertDoesNotExist()
        // The permissions are asked through Dexter's activity; until they are answered nothing is stored.
        val dexter = launch(nextStarted(), DexterActivity::class.java)
        assertFalse(SharedPreferencesTools.getCommonDataBoolean(checkAllPermissionKey, false))
        // Dexter's permission request, which must contain exactly runtimePermissions.
        val request = shadowOf(dexter).lastRequestedPermission
        assertEquals(runtimePermissions.toSet(), request.requestedPermissions.toSet())
        // Denying every permission still completes the check: the key is stored and MainActivity
        // starts.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        compose.waitForIdle()
        assertTrue(SharedPreferencesTools.getCommonDataBoolean(checkAllPermissionKey, false))
        launch(nextStarted(), MainActivity::class.java)
    }
}
