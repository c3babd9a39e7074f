package cn.com.elrotor.mobile.xhnnews.dingyue;

import android.content.Context;
import android.database.SQLException;

import cn.com.elrotor.mobile.common.db.NewsDBHelper;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;

public class DingyueListModel {
    /**
     * Saves the row's new subscription state: 1 when saved, 0 when the save failed, -1 (nothing
     * saved) when it would unsubscribe the last subscribed channel that is not fixed.
     */
    public static int updateSubscription(Context context, Dingyue_list row) {
        try {
            if (row.getIsSubscribed() == 0 && NewsDBHelper.countSubscribedUnfixedExcept(row.getClassId()) == 0) {
                return -1;
            }
            return NewsDBHelper.updateSubscription(row) > 0 ? 1 : 0;
        } catch (SQLException e) {
            return 0;
        }
    }
}
