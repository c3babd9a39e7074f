package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.common.services.AiBroadcastViewModel;

/** The 24 hours' hot news read aloud. */
public class Audio24HViewModel {
    private List<AiBroadcastViewModel> data = new ArrayList<>();

    public Audio24HViewModel(List<AiBroadcastViewModel> data) {
        this.data = data;
    }

    /** Every item, the queue that one-click play plays. */
    public List<AiBroadcastViewModel> getData() {
        return data;
    }

    /** The items the card lists. */
    public List<AiBroadcastViewModel> getDataList() {
        return data.subList(0, Math.min(AudioNewsPaperViewModel.SHOWN_ROWS, data.size()));
    }
}
