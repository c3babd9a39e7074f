/*
 * Kinds of news list, each with a fixed int code for listType.
 */
package cn.com.elrotor.mobile.common.router.newslist;

public enum NewsListType {
    News(0),
    NewChannelNews(1);

    private final int value;

    NewsListType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
