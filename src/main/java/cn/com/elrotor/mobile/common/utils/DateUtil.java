package cn.com.elrotor.mobile.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** When something was last updated, from its time in epoch seconds: "5分钟前更新", or its date after a week. */
    public static String formatLastTime(String epochSeconds) {
        long time = Long.parseLong(epochSeconds) * 1000;
        long ago = Math.max(0, System.currentTimeMillis() - time);
        if (ago < HOUR) {
            return Math.max(1, ago / MINUTE) + "分钟前更新";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前更新";
        } else if (ago < 7 * DAY) {
            return ago / DAY + "天前更新";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time)) + "更新";
    }
}
