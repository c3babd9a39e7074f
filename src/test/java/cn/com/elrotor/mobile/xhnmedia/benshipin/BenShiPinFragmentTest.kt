/*
 * Gets the 本视界 fragment from its route, attaches it to a bare FragmentActivity, then drives it by
 * taps and RxBus posts. Each check reads one of two records: the postcards gathered in
 * RecordingDegradeService.lost, in the order the fragment navigated, or the next activity the
 * application was asked to start. That list is shared across tests, so it is cleared before each
 * one.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin

import android.Manifest
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.base.rxbus.RxBus
import cn.com.elrotor.mobile.common.rxbusevent.BenShiPinOpenActEvent
import cn.com.elrotor.mobile.common.rxbusevent.BenShiPinSubmitEvent
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.RecordingDegradeService
import com.evnedor.wxhn.activity.R
import com.karumi.dexter.DexterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** The 本视界 tab, obtained through its route as the main screen obtains it. */
@RunWith(RobolectricTestRunner::class)
class BenShiPinFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var host: ActivityController<FragmentActivity>
    private lateinit var fragment: Fragment

    @Before
    fun attachFromRoute() {
        RecordingDegradeService.lost.clear()
        // The route path is used exactly as written. The title extra is what the header must show.
        fragment = ARouter.getInstance().build("/xhnmedia//mediafragment").withString("title", "本视界").navigation() as Fragment
        // setup() takes the host to resumed. commitNow then attaches the fragment at once, so
        // requireView() works as soon as this method returns.
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    private fun tap(id: Int) {
        // DexterExt posts its result to the main looper even when nothing has to be asked. Idling
        // the looper after the click lets any navigation that waits on a permission check happen
        // before the caller asserts.
        fragment.requireView().findViewById<android.view.View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun navigatedPaths() = RecordingDegradeService.lost.map { it.path }

    @Test
    fun headerShowsTheTitleAndPersonalWorksOpens() {
        val header = fragment.requireView().findViewById<TextView>(R.id.header_title)
        assertEquals("本视界", header.text.toString())
        tap(R.id.personal_tougao_tv)
        val postcard = RecordingDegradeService.lost.single()
        assertEquals("/witness/personal_home_page", postcard.path)
        assertEquals("个人作品集", postcard.extras.getString("title"))
        assertTrue(postcard.extras.getBoolean("isShowPersonalLayout"))
    }

    @Test
    fun submitOpensOnlyOnceEveryPermissionIsGranted() {
        // With no permission granted, the tap opens DexterActivity. The results answer its request
        // with 0 (granted), -1 (denied) and 0, so the check is not all granted and
        // checkPermissions never calls back.
        tap(R.id.fab)
        val dexterIntent = shadowOf(app).nextStartedActivity
        assertEquals(DexterActivity::class.java.name, dexterIntent.component!!.className)
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, dexterIntent).setup().get()
        val request = shadowOf(dexter).lastRequestedPermission
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0, -1, 0))
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<String>(), navigatedPaths())

        // Once all three permissions are granted, the same tap reaches the submit route with
        // isBenShiPin set.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        tap(R.id.fab)
        assertEquals(listOf("/video/witness/submit"), navigatedPaths())
        assertTrue(RecordingDegradeService.lost[0].extras.getBoolean("isBenShiPin"))
    }

    @Test
    fun callLayoutDialsOnceCallPhoneIsGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        tap(R.id.layout_call_phone)
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun eventsReachTheFragmentOnlyWhileBound() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        RxBus.getDefault().post(BenShiPinOpenActEvent())
        RxBus.getDefault().post(BenShiPinSubmitEvent())
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("/witness/personal_home_page", "/video/witness/submit"), navigatedPaths())
        assertEquals(1, RecordingDegradeService.lost[0].extras.getInt("jumpTab"))

        host.pause().stop().destroy()
        RxBus.getDefault().post(BenShiPinOpenActEvent())
        assertEquals(2, RecordingDegradeService.lost.size)
    }
}
