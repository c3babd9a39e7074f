package cn.com.elrotor.testing

import android.content.Context
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.rxbus.RxBus
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import com.alibaba.android.arouter.launcher.ARouter
import com.karumi.dexter.Dexter

/**
 * The app under Robolectric. ARouter finds its generated route classes by scanning dex files, which
 * the JVM has none of: its cache of their names is written first, so init takes the cached path.
 * Robolectric keeps static state from test to test, where a device starts a new process: the
 * singletons that hold the last application or its state start afresh.
 */
class TestApplication : BaseApplication() {
    private fun setStatic(type: Class<*>, field: String, value: Any?) =
        type.getDeclaredField(field).apply { isAccessible = true }.set(null, value)

    private fun clearField(owner: Any, field: String) =
        (owner.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(owner) as MutableCollection<*>).clear()

    override fun onCreate() {
        setStatic(ARouter::class.java, "hasInit", false)
        setStatic(Dexter::class.java, "instance", null)
        setStatic(NewsDBHelper::class.java, "instance", null)
        Monitor.getInstance().javaClass.getDeclaredField("started").apply { isAccessible = true }.set(Monitor.getInstance(), false)
        clearField(Monitor.getInstance(), "records")
        clearField(RxBus.getDefault(), "subscribers")
        val info = packageManager.getPackageInfo(packageName, 0)
        val routes = listOf("app", "arouterapi", "apptest").flatMap { module ->
            listOf("Root", "Providers").map { "com.alibaba.android.arouter.routes.ARouter\$\$$it\$\$$module" }
        }
        getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
            .putStringSet("ROUTER_MAP", routes.toSet())
            .putString("LAST_VERSION_NAME", info.versionName)
            .putInt("LAST_VERSION_CODE", info.versionCode)
            .commit()
        super.onCreate()
    }
}
