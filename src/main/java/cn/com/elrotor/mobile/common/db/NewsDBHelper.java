/*
 * Opens news.db through one shared helper, built lazily on BaseApplication.INSTANCE, and serves
 * the channel subscription table through static methods. onCreate builds the table and seeds it
 * with five default channels when the file is first made. Each static method opens the writable
 * database, runs one statement and closes any cursor it used.
 */
package cn.com.elrotor.mobile.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;

/** The app's local database. */
public class NewsDBHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "news.db";
    private static final String DINGYUE = "dingyue_list";
    /** The default channels: classId, title, lbo, isFixed, isSubscribed. */
    private static final Object[][] DEFAULT_CHANNELS = {
            {1, "要闻", "yaowen", 1, 1},
            {2, "时政", "shizheng", 0, 1},
            {6, "财经", "caijing", 0, 1},
            {8, "体育", "tiyu", 0, 0},
            {12, "科技", "keji", 0, 0},
    };
    /**
     * Built on first use; because db() is synchronized, two threads can't build two helpers.
     */
    private static NewsDBHelper instance;

    private NewsDBHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    private static synchronized SQLiteDatabase db() {
        if (instance == null) {
            instance = new NewsDBHelper(BaseApplication.INSTANCE);
        }
        // The first call creates the file and runs onCreate; later calls reuse the open database.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + DINGYUE + " (classId INTEGER PRIMARY KEY, title TEXT, lbo TEXT, isFixed INTEGER, isSubscribed INTEGER)");
        for (Object[] channel : DEFAULT_CHANNELS) {
            // The bound arguments fill the five columns in table order, so each seed entry must
            // keep that order.
            db.execSQL("INSERT INTO " + DINGYUE + " VALUES (?, ?, ?, ?, ?)", channel);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The channel's row, or null when it isn't in the table. */
    public static Dingyue_list getDingyueById(int classId) {
        try (Cursor c = db().rawQuery("SELECT classId, title, lbo, isFixed, isSubscribed FROM " + DINGYUE + " WHERE classId = ?",
                new String[]{String.valueOf(classId)})) {
            // Columns are read by position, matching both the SELECT list and the constructor's
            // parameter order.
            return c.moveToFirst() ? new Dingyue_list(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3), c.getInt(4)) : null;
        }
    }

    /** How many channels that are not fixed are subscribed, leaving out the given one. */
    public static int countSubscribedUnfixedExcept(int classId) {
        // Example: with the seed rows, leaving out classId 6 counts only classId 2 and gives 1;
        // classId 1 is fixed, and 8 and 12 aren't subscribed.
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + DINGYUE + " WHERE isFixed = 0 AND isSubscribed = 1 AND classId != ?",
                new String[]{String.valueOf(classId)})) {
            c.moveToFirst();
            // COUNT(*) always yields one row, so the cursor is never empty here.
            return c.getInt(0);
        }
    }

    /** Stores the row's subscription; the number of rows changed. */
    public static int updateSubscription(Dingyue_list row) {
        ContentValues values = new ContentValues();
        values.put("isSubscribed", row.getIsSubscribed());
        // Only isSubscribed is written, and the result is 0 when no row has that classId.
        return db().update(DINGYUE, values, "classId = ?", new String[]{String.valueOf(row.getClassId())});
    }
}
