package cn.com.elrotor.mobile.common.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.os.Handler
import android.os.Looper
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

/** Runtime permission checks through Dexter. */
object DexterExt {
    interface CheckPermissionCallback {
        fun onGranted()
    }

    fun permissionListOf(vararg permissions: String): List<String> = permissions.toList()

    /**
     * Asks every runtime permission the manifest declares (and any the platform doesn't describe);
     * [callback] runs once the check completes.
     */
    fun checkAllPermissions(context: Context, callback: CheckPermissionCallback) {
        val pm = context.packageManager
        val declared = pm.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        val runtime = declared.filter {
            runCatching { pm.getPermissionInfo(it, 0).protection == PermissionInfo.PROTECTION_DANGEROUS }.getOrDefault(true)
        }
        check(context, runtime) { callback.onGranted() }
    }

    /** [callback] runs only when every one of [permissions] is granted. */
    fun checkPermissions(context: Context, permissions: List<String>, callback: CheckPermissionCallback) {
        check(context, permissions) { allGranted -> if (allGranted) callback.onGranted() }
    }

    /** [onChecked] runs on the main thread after the call returns, also when nothing had to be asked. */
    private fun check(context: Context, permissions: List<String>, onChecked: (allGranted: Boolean) -> Unit) {
        val main = Handler(Looper.getMainLooper())
        if (permissions.isEmpty()) {
            main.post { onChecked(true) }
            return
        }
        Dexter.withContext(context).withPermissions(permissions).withListener(object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                main.post { onChecked(report.areAllPermissionsGranted()) }
            }

            override fun onPermissionRationaleShouldBeShown(requests: MutableList<PermissionRequest>, token: PermissionToken) =
                token.continuePermissionRequest()
        }).check()
    }
}
