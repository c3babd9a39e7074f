package cn.com.elrotor.mobile.xhnnews.xhncloud.guiyang;

import cn.com.elrotor.mobile.xhnnews.column.ColumnArgumentsFragment;

/** The 贵阳头条 column of another flavour. */
public class GuiYangHeadLineFragment extends ColumnArgumentsFragment {
}
