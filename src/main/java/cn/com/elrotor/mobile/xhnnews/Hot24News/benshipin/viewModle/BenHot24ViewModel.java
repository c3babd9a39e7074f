/*
 * Holds one 24-hour list item as plain mutable properties, with two nested objects: Info for copy
 * and publish details plus a file list, and Zimeiti for an id, name and avatar. Every getter
 * returns the stored value and every setter stores its argument as given, with no validation,
 * defaulting or copying. Unset strings and objects therefore stay null and unset numbers stay
 * zero. Both nested classes are non-static inner classes, so each instance is tied to an enclosing
 * BenHot24ViewModel.
 */
package cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin.viewModle;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.utils.NotProguard;

import java.util.List;

@NotProguard
public class BenHot24ViewModel extends BaseViewModel {

    private String absContent;

    private String editor;

    private int arttype;

    private int ClassID;

    private String ClassCn;

    /**
     * Separate from Info.source below; setting one never changes the other.
     */
    private String Source;

    private String url;

    private String title;

    /**
     * Null until setInfo is called, so callers of getInfo must handle a null result.
     */
    private Info info;

    private Zimeiti zimeiti;

    /**
     * tid is the only long among the numeric fields; the rest are int, so an id beyond int range
     * fits only here.
     */
    private long tid;

    private int org_id;

    private String picurl;

    /**
     * IsChecked, rank and is_zimeiti are ints with no range check; any value passed to their
     * setters is kept as is.
     */
    private int IsChecked;

    private int rank;

    private int is_zimeiti;

    public String getAbsContent() {
        return this.absContent;
    }

    public void setAbsContent(String absContent) {
        this.absContent = absContent;
    }

    public String getEditor() {
        return this.editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public int getArttype() {
        return this.arttype;
    }

    public void setArttype(int arttype) {
        this.arttype = arttype;
    }

    public int getClassID() {
        return this.ClassID;
    }

    public void setClassID(int ClassID) {
        this.ClassID = ClassID;
    }

    public String getClassCn() {
        return this.ClassCn;
    }

    public void setClassCn(String ClassCn) {
        this.ClassCn = ClassCn;
    }

    public String getSource() {
        return this.Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Info getInfo() {
        return this.info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public Zimeiti getZimeiti() {
        return this.zimeiti;
    }

    public void setZimeiti(Zimeiti zimeiti) {
        this.zimeiti = zimeiti;
    }

    public long getTid() {
        return this.tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public int getOrg_id() {
        return this.org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public String getPicurl() {
        return this.picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public int getIsChecked() {
        return this.IsChecked;
    }

    public void setIsChecked(int IsChecked) {
        this.IsChecked = IsChecked;
    }

    public int getRank() {
        return this.rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getIs_zimeiti() {
        return this.is_zimeiti;
    }

    public void setIs_zimeiti(int is_zimeiti) {
        this.is_zimeiti = is_zimeiti;
    }






    /**
     * Being an inner class, an Info can only be constructed through an existing outer instance,
     * written as outer.new Info().
     */
    @NotProguard
    public class Info {
        private String CopyNewsType;

        private String CopyNewsTime;

        private String publish_time;

        private String source;

        /**
         * Kept by reference: setFile stores the caller's list and getFile hands back that same
         * object, so edits made through either side show up in both.
         */
        private List<String> File;

        public String getCopyNewsType() {
            return this.CopyNewsType;
        }

        public void setCopyNewsType(String CopyNewsType) {
            this.CopyNewsType = CopyNewsType;
        }

        public String getCopyNewsTime() {
            return this.CopyNewsTime;
        }

        public void setCopyNewsTime(String CopyNewsTime) {
            this.CopyNewsTime = CopyNewsTime;
        }

        public String getPublish_time() {
            return this.publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getSource() {
            return this.source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public List<String> getFile() {
            return this.File;
        }

        public void setFile(List<String> File) {
            this.File = File;
        }

    }
    /**
     * Like Info, constructing a Zimeiti requires an enclosing BenHot24ViewModel instance.
     */
    @NotProguard
    public class Zimeiti {

        private String id; //'自媒体ID
        private String name; //'自媒体名称
        private String avatar; ///'自媒体头像

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }


    }


}
