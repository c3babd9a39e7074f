/*
 * Reads and writes booleans in the private preference file common_data. The get and set helpers go
 * through BaseApplication.INSTANCE, so they work only after BaseApplication.onCreate has set it;
 * cancelGuide uses the context it is given.
 */
package cn.com.elrotor.mobile.base.preferencefile;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.elrotor.mobile.base.application.BaseApplication;

/** The app's common preference file. */
public class SharedPreferencesTools {
    private static final String COMMON_DATA = "common_data";
    public static final String SHOW_HUODONG_AFTER_GUIDE = "show_huodong_after_guide";

    private static SharedPreferences common(Context context) {
        return context.getSharedPreferences(COMMON_DATA, Context.MODE_PRIVATE);
    }

    public static boolean getCommonDataBoolean(String key, boolean defValue) {
        // defValue comes back when the key was never stored.
        return common(BaseApplication.INSTANCE).getBoolean(key, defValue);
    }

    public static void setCommonDataBoolean(String key, boolean value) {
        // apply writes to disk in the background, and a read made right afterwards already sees
        // the new value.
        common(BaseApplication.INSTANCE).edit().putBoolean(key, value).apply();
    }

    public static void setShowHuodongAfterGuide() {
        setCommonDataBoolean(SHOW_HUODONG_AFTER_GUIDE, true);
    }

    /** A guide shows while its key reads true; cancelling it stores false. */
    public static void cancelGuide(Context context, String guideKey) {
        common(context).edit().putBoolean(guideKey, false).apply();
    }
}
