package cn.com.elrotor.mobile.common.rxbusevent;

/** A channel's subscription changed; classId is set when it was subscribed. */
public class DingyueChangeEvent {
    private int classId;
    private boolean refresh;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
