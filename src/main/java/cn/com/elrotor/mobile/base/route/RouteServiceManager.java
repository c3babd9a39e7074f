package cn.com.elrotor.mobile.base.route;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouteServiceManager {
    /** The ARouter provider registered at path, as the given service type. */
    public static <T> T provide(Class<T> service, String path) {
        return service.cast(ARouter.getInstance().build(path).navigation());
    }
}
