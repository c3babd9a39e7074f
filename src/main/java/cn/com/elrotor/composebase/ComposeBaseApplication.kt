package cn.com.elrotor.composebase

import android.app.Application
import android.content.Context

open class ComposeBaseApplication : Application() {
    companion object {
        /** The running application, for code that has no context of its own. */
        @JvmStatic
        var appContext: Context? = null
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this
    }
}
