package cn.com.elrotor.mobile.base.splashactivity

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

/** Steps through the splash tasks: the screen shows task [taskIndex] until it calls findNextTask. */
class SplashViewModel : ViewModel() {
    private val main = Handler(Looper.getMainLooper())

    var taskIndex by mutableIntStateOf(0)
        private set

    /** True once a task asked to leave the app. */
    var exited by mutableStateOf(false)
        private set

    /**
     * Moves on to the task after the one showing. Tasks call this while they compose, where a state
     * change would be lost: the change is posted, and repeated calls from one task move on once.
     */
    fun findNextTask() {
        val next = taskIndex + 1
        main.post { if (taskIndex < next) taskIndex = next }
    }

    fun exitApp() {
        exited = true
    }
}
