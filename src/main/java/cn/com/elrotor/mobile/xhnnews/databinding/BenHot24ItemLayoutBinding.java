/*
 * Ties an item layout's root view to its title TextView; bind() looks the title up once by
 * R.id.title, and callers use the field after that.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.TextView;

import cn.com.elrotor.mobile.xhnnews.R;

/** The binding of layout ben_hot_24_item_layout, in the form data binding generates. */
public class BenHot24ItemLayoutBinding {
    private final View rootView;
    public final TextView title;

    private BenHot24ItemLayoutBinding(View rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * findViewById searches rootView and its descendants; if none has R.id.title, title is null.
     */
    public static BenHot24ItemLayoutBinding bind(View rootView) {
        return new BenHot24ItemLayoutBinding(rootView, rootView.findViewById(R.id.title));
    }
}
