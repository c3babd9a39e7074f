package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.common.services.AiBroadcastViewModel;

/** The day's newspaper read aloud: its date and its articles. */
public class AudioNewsPaperViewModel {
    /** How many articles the card lists. */
    public static final int SHOWN_ROWS = 3;
    private String date;
    private List<AiBroadcastViewModel> data = new ArrayList<>();

    public String getDate() {
        return date;
    }

    /** Every article, the queue that one-click play plays. */
    public List<AiBroadcastViewModel> getData() {
        return data;
    }

    /** The articles the card lists. */
    public List<AiBroadcastViewModel> getDataList() {
        return data.subList(0, Math.min(SHOWN_ROWS, data.size()));
    }
}
