package cn.com.elrotor.mobile.base.splashactivity

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

/** Steps through the splash tasks: the screen shows task [taskIndex] until it calls findNextTask. */
class SplashViewModel : ViewModel() {
    var taskIndex by mutableIntStateOf(0)
        private set

    /** True once a task asked to leave the app. */
    var exited by mutableStateOf(false)
        private set

    fun findNextTask() {
        taskIndex++
    }

    fun exitApp() {
        exited = true
    }
}
