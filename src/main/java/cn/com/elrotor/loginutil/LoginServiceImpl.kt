package cn.com.elrotor.loginutil

import android.content.Context
import cn.com.elrotor.mobile.common.router.loginutil.LoginService
import com.alibaba.android.arouter.facade.annotation.Route

/** The login module's provider; the files built here call none of its members. */
@Route(path = "/user_service/login_util")
class LoginServiceImpl : LoginService {
    override fun init(context: Context?) {}
}
