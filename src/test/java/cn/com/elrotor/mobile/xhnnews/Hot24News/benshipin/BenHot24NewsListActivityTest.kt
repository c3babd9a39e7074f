package cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin

import android.content.res.Configuration
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.route.RouteServiceManager
import cn.com.elrotor.mobile.common.router.newslist.INewsListFragmentService
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams
import cn.com.elrotor.mobile.common.router.newslist.NewsListType
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The 24h news list, opened by its route, and the news list fragment service. */
@RunWith(RobolectricTestRunner::class)
class BenHot24NewsListActivityTest {
    private val app = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Before
    fun startServer() {
        TestServer.start()
        app.handleApplicationInitWithPrivacyAgreed()
    }

    private fun open(keyword: String?): BenHot24NewsListActivity {
        ARouter.getInstance().build("/xhnnews/channel_ben").withString("title", "24小时").withString("keyword", keyword).navigation()
        val activity = Robolectric.buildActivity(BenHot24NewsListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { textsOf(activity.window.decorView, R.id.title).isNotEmpty() }
        return activity
    }

    private fun logoOf(activity: BenHot24NewsListActivity) =
        shadowOf(activity.findViewById<ImageView>(R.id.logo_im).drawable).createdFromResId

    @Test
    fun hour24ListShowsItsItemsUnderThe24hLogoAndBackFinishes() {
        val activity = open(null)
        assertEquals(listOf("24小时热闻：新机场航站楼封顶", "24小时热闻：地铁三号线延长段试运行", "24小时热闻：冬季供暖全面启动"),
            textsOf(activity.window.decorView, R.id.title))
        assertEquals(R.drawable.ic_list_24h_logo, logoOf(activity))

        activity.findViewById<ImageView>(R.id.common_left).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(R.anim.slide_old_in_left, shadowOf(activity).pendingTransitionEnterAnimationResourceId)
        assertEquals(listOf("event personal_push_list", "pageStart personal_center_24news_page", "event personal_center_24news_back"),
            Monitor.getInstance().records)
    }

    @Test
    fun hncityShowsItsItemsUnderTheFeaturedLogoAndKeepsTheScreenOnInLandscape() {
        val activity = open("hncity")
        assertEquals(3, textsOf(activity.window.decorView, R.id.title).count { it.startsWith("精选：") })
        assertEquals(R.drawable.ic_list_featured_logo, logoOf(activity))

        RuntimeEnvironment.setQualifiers("+land")
        activity.onConfigurationChanged(activity.resources.configuration)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        RuntimeEnvironment.setQualifiers("+port")
        activity.onConfigurationChanged(activity.resources.configuration)
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        assertEquals(Configuration.ORIENTATION_PORTRAIT, activity.resources.configuration.orientation)
    }

    @Test
    fun serviceListsAColumnByClassIdOrClassIds() {
        val service = RouteServiceManager.provide(INewsListFragmentService::class.java, "/newslist/news_list_fragment_service")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        for ((classId, classIds, expected) in listOf(
            Triple("6", null, listOf("财经：小微企业贷款持续增长", "财经：消费市场回暖明显")),
            Triple("", "8,12", listOf("体育：全运会选拔赛开赛", "科技：新型储能项目并网")),
        )) {
            val params = NewsListParams().apply {
                listType = NewsListType.News.value
                this.classId = classId
                this.classIds = classIds
            }
            host.supportFragmentManager.beginTransaction().replace(android.R.id.content, service.getNewsListFragment(params)).commitNow()
            waitFor { textsOf(host.window.decorView, R.id.title) == expected }
        }
    }
}
