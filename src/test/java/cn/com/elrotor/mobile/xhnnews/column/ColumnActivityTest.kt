package cn.com.elrotor.mobile.xhnnews.column

import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.base.rxbus.RxBus
import cn.com.elrotor.mobile.base.rxbus.Subscribe
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.common.rxbusevent.DingyueChangeEvent
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.testing.TestServer
import cn.com.elrotor.testing.textsOf
import cn.com.elrotor.testing.waitFor
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A column's news and its subscription, from the local database. */
@RunWith(RobolectricTestRunner::class)
class ColumnActivityTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun startServer() = TestServer.start()

    private fun open(parentId: String?): ColumnActivity {
        ARouter.getInstance().build("/xhnnews/cloumn/first").withString("ParentID", parentId).navigation()
        return Robolectric.buildActivity(ColumnActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private val ColumnActivity.subscribe get() = findViewById<TextView>(R.id.activity_coulumn_subscribe)

    private fun subscribedInDb(classId: Int) = NewsDBHelper.getDingyueById(classId)!!.isSubscribed

    @Test
    fun badOrMissingIdShowsAnErrorAndFinishes() {
        for (id in listOf("abc", null)) {
            val activity = open(id)
            assertEquals("频道信息有误", ShadowToast.getTextOfLatestToast())
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun subscribedColumnShowsItsNewsAndATapUnsubscribes() {
        val events = mutableListOf<DingyueChangeEvent>()
        RxBus.getDefault().register(object {
            @Subscribe
            fun onChange(event: DingyueChangeEvent) {
                events += event
            }
        })
        val activity = open("2")
        assertEquals("时政", activity.findViewById<TextView>(R.id.activity_coulumn_title).text.toString())
        assertEquals("已订阅", activity.subscribe.text.toString())
        waitFor { textsOf(activity.window.decorView, R.id.title) == listOf("时政：人大常委会审议多项法规", "时政：政务服务一网通办再提速") }

        activity.subscribe.performClick()
        assertEquals("订阅", activity.subscribe.text.toString())
        assertEquals(0, subscribedInDb(2))
        assertEquals(0, events.single().classId)

        // 财经 is now the last subscribed channel that is not fixed: it must stay.
        val last = open("6")
        last.subscribe.performClick()
        assertEquals(app.getString(R.string.dingyue_must_keep), ShadowToast.getTextOfLatestToast())
        assertEquals("已订阅", last.subscribe.text.toString())
        assertEquals(1, subscribedInDb(6))

        activity.subscribe.performClick()
        assertEquals("已订阅", activity.subscribe.text.toString())
        assertEquals(2, events.last().classId)
    }

    @Test
    fun fixedChannelOnlyExplains() {
        val activity = open("1")
        activity.subscribe.performClick()
        assertEquals(app.getString(R.string.dingyue_must), ShadowToast.getTextOfLatestToast())
        assertEquals("已订阅", activity.subscribe.text.toString())
    }

    @Test
    fun failedSaveReverts() {
        val activity = open("8")
        assertEquals("订阅", activity.subscribe.text.toString())
        SQLiteDatabase.openDatabase(app.getDatabasePath(NewsDBHelper.DB_NAME).path, null, SQLiteDatabase.OPEN_READWRITE)
            .use { it.delete("dingyue_list", "classId = ?", arrayOf("8")) }
        activity.subscribe.performClick()
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast())
        assertEquals("订阅", activity.subscribe.text.toString())
    }

    @Test
    fun unknownNumericIdShowsTheListWithoutSubscribing() {
        val activity = open("99")
        assertEquals(View.GONE, activity.subscribe.visibility)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_fl) != null)
    }
}
