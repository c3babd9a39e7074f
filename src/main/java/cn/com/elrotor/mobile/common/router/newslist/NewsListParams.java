package cn.com.elrotor.mobile.common.router.newslist;

import java.io.Serializable;

/** Which news a list shows: by keyword for NewChannelNews, by classId or classIds for News. */
public class NewsListParams implements Serializable {
    public String title;
    public int listType;
    public String keyword;
    public String classId;
    /** Comma-separated column ids. */
    public String classIds;
    public String lbo;
    public String topPicUrl;
    public boolean isColumnActivity;
    public String from;
}
