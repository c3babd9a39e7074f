package cn.com.elrotor.mobile.base.application;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.wxhn.splash.tasks.PrivacyAgreementComposableKt;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The manifest's application class. What may only run after the user agreed to the privacy policy
 * starts in handleApplicationInitWithPrivacyAgreed: from the agreement screen, or at start-up once
 * the agreement is stored.
 */
public class BaseApplication extends ComposeBaseApplication {
    public static BaseApplication INSTANCE;
    /** Set in the Xinhunan flavour only. */
    public static boolean sIsXinhunan = false;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        ARouter.init(this);
        if (SharedPreferencesTools.getCommonDataBoolean(PrivacyAgreementComposableKt.privacyPolicyPrefKey, false)) {
            handleApplicationInitWithPrivacyAgreed();
        }
    }

    public void handleApplicationInitWithPrivacyAgreed() {
        Monitor.getInstance().start();
    }
}
