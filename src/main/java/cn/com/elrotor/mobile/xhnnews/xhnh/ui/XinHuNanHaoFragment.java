package cn.com.elrotor.mobile.xhnnews.xhnh.ui;

import cn.com.elrotor.mobile.xhnnews.column.ColumnArgumentsFragment;

/** The 湖南号 column of another flavour. */
public class XinHuNanHaoFragment extends ColumnArgumentsFragment {
}
