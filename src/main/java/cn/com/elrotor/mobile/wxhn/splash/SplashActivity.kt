/*
 * Runs the splash tasks in list order inside one Compose content, then starts MainActivity and
 * finishes. The content reads SplashViewModel's taskIndex and exited on each recomposition, and
 * each task is handed that same model.
 */
package cn.com.elrotor.mobile.wxhn.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.mobile.base.splashactivity.SplashViewModel
import cn.com.elrotor.mobile.wxhn.main.MainActivity
import cn.com.elrotor.mobile.wxhn.splash.tasks.PrivacyAgreementComposable
import cn.com.elrotor.mobile.wxhn.splash.tasks.checkPermissions

/** The launcher: shows the splash tasks one after another, then opens the main screen. */
class SplashActivity : ComponentActivity() {
    /**
     * Order matters: the privacy agreement comes before the permission check. A taskIndex past the
     * end of this list means every task is done.
     */
    private val tasks: List<@Composable (SplashViewModel) -> Unit> = listOf(
        { PrivacyAgreementComposable(it) },
        { checkPermissions(it) },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken from ViewModelProvider, so the model and its task position outlive a configuration
        // change of this activity.
        val model = ViewModelProvider(this)[SplashViewModel::class.java]
        setContent {
            val task = tasks.getOrNull(model.taskIndex)
            // exited is checked first, so a model marked exited finishes the activity without
            // starting MainActivity, whatever taskIndex holds.
            when {
                model.exited -> LaunchedEffect(Unit) { finish() }
                task != null -> task(model)
                else -> LaunchedEffect(Unit) {
                    // Reached once taskIndex is out of range, e.g. 2 with the two tasks above;
                    // LaunchedEffect(Unit) runs this once per entry into the branch, not on every
                    // recomposition.
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    finish()
                }
            }
        }
    }
}
