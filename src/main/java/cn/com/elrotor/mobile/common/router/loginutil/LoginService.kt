package cn.com.elrotor.mobile.common.router.loginutil

import com.alibaba.android.arouter.facade.template.IProvider

/** The login module's service, provided at /user_service/login_util. */
interface LoginService : IProvider
