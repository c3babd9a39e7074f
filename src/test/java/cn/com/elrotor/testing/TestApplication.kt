package cn.com.elrotor.testing

import android.content.Context
import cn.com.elrotor.mobile.base.application.BaseApplication

/**
 * The app under Robolectric. ARouter finds its generated route classes by scanning dex files, which
 * the JVM has none of: its cache of their names is written first, so init takes the cached path.
 */
class TestApplication : BaseApplication() {
    override fun onCreate() {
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
