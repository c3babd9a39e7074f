/*
 * Holds one row of the channel subscription table. Every column is fixed at construction except
 * isSubscribed, which a caller changes and then stores through NewsDBHelper.updateSubscription.
 */
package cn.com.elrotor.mobile.common.db.tables;

/** A row of the channel subscription table. */
public class Dingyue_list {
    private final int classId;
    private final String title;
    private final String lbo;
    private final int isFixed;
    /**
     * The seed rows store 1 for subscribed and 0 for not.
     */
    private int isSubscribed;

    public Dingyue_list(int classId, String title, String lbo, int isFixed, int isSubscribed) {
        this.classId = classId;
        this.title = title;
        this.lbo = lbo;
        this.isFixed = isFixed;
        this.isSubscribed = isSubscribed;
    }

    public int getClassId() {
        return classId;
    }

    public String getTitle() {
        return title;
    }

    public String getLbo() {
        return lbo;
    }

    /** 1 for a channel that can't be unsubscribed. */
    public int getIsFixed() {
        return isFixed;
    }

    public int getIsSubscribed() {
        return isSubscribed;
    }

    /**
     * Changes only this object; the table stays as it was until updateSubscription runs.
     */
    public void setIsSubscribed(int isSubscribed) {
        this.isSubscribed = isSubscribed;
    }
}
