package cn.com.elrotor.mobile.wxhn.statistical;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.com.elrotor.mobile.base.util.Logcat;

/**
 * Usage statistics. The analytics SDK behind it is not part of this build: events are kept in a
 * plain record (and logged), and only once the user agreed to the privacy policy.
 */
public class Monitor {
    private static final Monitor INSTANCE = new Monitor();
    private final List<String> records = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean started;

    public static Monitor getInstance() {
        return INSTANCE;
    }

    /** Called once the privacy policy is agreed to. */
    public void start() {
        started = true;
    }

    public void onEvent(String eventId) {
        record("event " + eventId);
    }

    public void onEventWithParams(String eventId, Map<String, String> params) {
        record("event " + eventId + " " + params);
    }

    public void onPageStart(String page, String from) {
        record("pageStart " + page);
    }

    public void onPageEnd(String page) {
        record("pageEnd " + page);
    }

    /** What was recorded, oldest first. */
    public List<String> getRecords() {
        return new ArrayList<>(records);
    }

    private void record(String record) {
        if (started) {
            records.add(record);
            Logcat.I("Monitor", record);
        }
    }
}
