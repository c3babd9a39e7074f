/*
 * Runs the splash screen's permission step as a composable. A remembered flag, seeded from the
 * stored check_all_permission_key value, decides whether to ask for all permissions through
 * DexterExt or move on. When the grant callback flips the flag, recomposition takes the outer else
 * branch, which stores the key as true and asks the view model for the next task, so later
 * launches skip the prompt.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.splashactivity.SplashViewModel
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.common.utils.DexterExt

const val checkAllPermissionKey = "check_all_permission_key" // 是否检查过所有权限的key

/**
 * 权限检查
 * @param viewModel SplashViewModel
 */
@Composable
fun checkPermissions(viewModel: SplashViewModel) {
    // 是否已检查权限
    val checkState: MutableState<Boolean> = remember {
        // The preference is read only when the state is first created; remember keeps it across
        // recompositions, so afterwards only onGranted changes it.
        mutableStateOf(SharedPreferencesTools.getCommonDataBoolean(checkAllPermissionKey, false))
    }
    // 如果没检查过，就弹出权限弹框
    if (!checkState.value) {
            Logcat.I("PermissionComposable", "SplashActivity checkPermissions entry.")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!SharedPreferencesTools.getCommonDataBoolean(checkAllPermissionKey, false)) {
                    Logcat.I("PermissionComposable", "SplashActivity checkPermissions.")
                    DexterExt.checkAllPermissions(
                        LocalContext.current,
                        object : DexterExt.CheckPermissionCallback {
                            override fun onGranted() {
                                // Writing the state triggers recomposition, and the outer else
                                // branch then persists the key and advances.
                                checkState.value = true
                            }
                        }
                    )
                } else {
                    Logcat.I("PermissionComposable", "SplashActivity checkPermissions hasCheckAll.")
                    viewModel.findNextTask()
                }

            } else {
                Logcat.I("PermissionComposable", "SplashActivity checkPermissions startMainActivity.")
                // Below API 23 permissions are granted at install, so the step is passed without
                // storing the key and this branch is taken again on the next launch.
                viewModel.findNextTask()
            }
        } else {
            SharedPreferencesTools.setCommonDataBoolean(checkAllPermissionKey, true)
            Logcat.I("PermissionComposable", "SplashActivity checkPermissions granted.")
            viewModel.findNextTask()
        }
}
