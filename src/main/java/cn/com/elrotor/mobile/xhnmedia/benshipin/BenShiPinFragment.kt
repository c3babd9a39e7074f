/*
 * Shows a fragment, registered with ARouter, that adds a configurable header, wires three click
 * targets and listens on RxBus for open and submit events. onViewCreated builds the header, sets
 * the listeners and binds RxBus, and onDestroy unbinds it. Both the floating button and
 * BenShiPinSubmitEvent request storage, audio and camera permissions through DexterExt, and only
 * then route to the submit screen. The phone row requests CALL_PHONE before opening the dialer.
 * The text link and BenShiPinOpenActEvent both open the personal works route.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.fragment.BaseFragment
import cn.com.elrotor.mobile.base.route.RouteServiceManager
import cn.com.elrotor.mobile.base.rxbus.Subscribe
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.common.actionbar.FragmentHeaderView
import cn.com.elrotor.mobile.common.actionbar.FragmentHeaderViewModel
import cn.com.elrotor.mobile.common.router.loginutil.LoginService
import cn.com.elrotor.mobile.common.rxbusevent.BenShiPinOpenActEvent
import cn.com.elrotor.mobile.common.rxbusevent.BenShiPinSubmitEvent
import cn.com.elrotor.mobile.common.utils.DexterExt
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.witness.views.fab.FloatingActionButton
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/xhnmedia//mediafragment")
class BenShiPinFragment : BaseFragment() {
    /**
     * Request code matched in onRequestPermissionsResult, where the first result not being denied
     * leads to callPhone.
     */
    val permissionRequestCode = 10111
    /**
     * Set in initHeaderView, so it is null until onViewCreated has run.
     */
    var headerView: FragmentHeaderView? = null

    private val loginService: LoginService = RouteServiceManager.provide(LoginService::class.java, "/user_service/login_util")


    private fun initHeaderView() {
        val fragmentViewModel = FragmentHeaderViewModel()
        fragmentViewModel.isHasEdit = false // 是否右上角编辑按钮
        fragmentViewModel.tabLayoutType = FragmentHeaderViewModel.TabLayoutType.None // tablayout的类型
        fragmentViewModel.actionBarParams.run {
            actionsMenu = R.array.action_bar_config_for_other_tabs_xhn // actionbar的菜单
            // requireArguments throws if the fragment was created without a bundle; the title
            // itself may be null.
            title = requireArguments().getString("title")  // 主标题
            // The light style is used only when the top bar background is not limited to the
            // homepage.
            isLightStyle = !BaseApplication.INSTANCE.resources.getBoolean(R.bool.is_only_homepage_show_topbar_bg)
        }
        // The custom top bar drawable replaces the default only when this boolean resource is
        // true.
        if (resources.getBoolean(R.bool.is_show_other_topbar_bg)) {
            fragmentViewModel.actionBarParams.topBarBg = R.drawable.other_topbar_bg
        }
        headerView = FragmentHeaderView(context, fragmentViewModel)
        // Inserted at index 0 so the header comes before the layout's existing children;
        // requireView means this must run after onCreateView has returned a view.
        requireView().findViewById<LinearLayout>(R.id.root_view).addView(headerView, 0)

        // Runs after the header is added, and looks up top_bar under root_view at that point.
        ImmersedStatusbarUtils.initAfterSetContentViewForFragment(activity,  requireView().findViewById<LinearLayout>(R.id.root_view).findViewById(R.id.top_bar))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_ben_media, container, false)
    }

    /**
     * 初始化标题栏
     */
    private fun initTopBar() {
        initHeaderView()
    }

    /**
     * 设置点击事件监听
     */
    private fun setupClickListeners() {
        // The method reference fits View.OnClickListener because openPersonalWorks takes a single
        // View.
        requireView().findViewById<TextView>(R.id.personal_tougao_tv).setOnClickListener(::openPersonalWorks)
        requireView().findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            checkAndOpenSubmit(this,it)
        }
        requireView().findViewById<LinearLayout>(R.id.layout_call_phone).setOnClickListener{
            onCallPhoneClick(this,it)
        }
    }

    /**
     * 打开个人作品集
     */
    private fun openPersonalWorks(view: View) {
        // Same route and extras as handleOpenActEvent, except that no jumpTab is passed.
        ARouter.getInstance().build("/witness/personal_home_page").withString("title", "个人作品集")
            .withBoolean("isShowPersonalLayout", true).navigation()
    }

    /**
     * 检查权限并打开提交页
     */
    private fun checkAndOpenSubmit(fragment: BenShiPinFragment, view: View) {
        // Navigation happens only in onGranted; nothing is done here when permission is denied.
        DexterExt.checkPermissions(
            mContext,
            DexterExt.permissionListOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
            ),
            object : DexterExt.CheckPermissionCallback {
                override fun onGranted() {
                    ARouter.getInstance().build("/video/witness/submit").withBoolean("isBenShiPin", true).navigation()
                }
            })
    }

    /**
     * 拨打电话点击
     */
    private fun onCallPhoneClick(fragment: BenShiPinFragment, view: View) {
        // Delegates to callPhone, which asks for CALL_PHONE before opening the dialer.
        fragment.callPhone()
    }

    /**
     * 申请拨号权限后拨打电话
     */
    private fun callPhone() {
        val callPhonePermissions = DexterExt.permissionListOf(Manifest.permission.CALL_PHONE)
        DexterExt.checkPermissions(mContext, callPhonePermissions, object : DexterExt.CheckPermissionCallback {
            override fun onGranted() {
                // ACTION_DIAL with no data opens the dialer without a number, and the user still
                // places the call.
                startActivity(Intent(Intent.ACTION_DIAL))
            }
        })
    }

    /**
     * 初始化标题栏、点击事件并订阅 RxBus 事件
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup runs in the order header, listeners, RxBus, and each of these needs the view from
        // requireView, which exists only from this callback on.
        super.onViewCreated(view, savedInstanceState)
        initTopBar()
        setupClickListeners()
        // Paired with unBindRxBus in onDestroy.
        bindRxBus()
    }

    /**
     * 打开本视界个人作品集
     */
    @Subscribe
    fun handleOpenActEvent(event: BenShiPinOpenActEvent) {
        // Differs from openPersonalWorks only by the extra jumpTab set to 1.
        ARouter.getInstance().build("/witness/personal_home_page").withString("title", "个人作品集")
            .withBoolean("isShowPersonalLayout", true).withInt("jumpTab", 1)
            .navigation();
    }

    /**
     * 本视界点击提交
     */
    @Subscribe
    fun handleSubmitEvent(event: BenShiPinSubmitEvent) {
        // Same permission set and destination as checkAndOpenSubmit, so the event and the floating
        // button behave alike.
        DexterExt.checkPermissions(mContext, DexterExt.permissionListOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
        ), object : DexterExt.CheckPermissionCallback {
            override fun onGranted() {
                ARouter.getInstance().build("/video/witness/submit").withBoolean("isBenShiPin", true).navigation()
            }
        })
    }

    override fun onDestroy() {
        // Unbinding happens in onDestroy rather than onDestroyView, so events can still arrive
        // after the view is gone; neither handler touches the view.
        super.onDestroy()
        //解除绑定
        unBindRxBus()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // Only the first result is inspected. For example, grantResults of
            // [PERMISSION_GRANTED] leads to callPhone, while the empty array from a cancelled
            // request does nothing.
            if (grantResults.size > 0 && grantResults[0] != PackageManager.PERMISSION_DENIED) {
                callPhone()
            }
        }
    }
}
