package cn.com.elrotor.mobile.xhnnews.xiangying.ui;

import cn.com.elrotor.mobile.xhnnews.column.ColumnArgumentsFragment;

/** The 响应 column of another flavour. */
public class XiangYingFragment extends ColumnArgumentsFragment {
}
