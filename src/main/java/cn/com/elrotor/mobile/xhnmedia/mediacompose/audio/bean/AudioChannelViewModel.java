package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean;

/** An audio channel: a programme with numbered episodes. */
public class AudioChannelViewModel {
    private int id;
    private String pictureUrl;
    private String name;
    private String intro;
    /** When the last episode came out, in epoch seconds. */
    private String lastTime;
    private int total;

    public int getId() {
        return id;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getLastTime() {
        return lastTime;
    }

    /** How many episodes it has. */
    public int getTotal() {
        return total;
    }
}
