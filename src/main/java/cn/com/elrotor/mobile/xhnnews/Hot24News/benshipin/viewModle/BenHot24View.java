/*
 * List row for BenHot24ViewModel: the layout id below is bound through BenHot24ItemLayoutBinding,
 * setDataToView copies only the title into it, and a tap on the row root does nothing.
 */
package cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin.viewModle;

import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.BenHot24ItemLayoutBinding;

public class BenHot24View extends BaseNewsListItemView<BenHot24ItemLayoutBinding, BenHot24ViewModel> implements View.OnClickListener {

    public BenHot24View(Context context) {
        super(context);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.ben_hot_24_item_layout;
    }
    public BenHot24View(Context context, boolean isForLive) {
        super(context, isForLive);
    }

    @Override
    public void setDataToView(BenHot24ViewModel viewModel) {
        dataBinding.title.setText(viewModel.getTitle());
    }

    @Override
    public void onRootClick(View v) {

    }

}
