package cn.com.elrotor.mobile.xhnmedia.mediacompose.home

import androidx.compose.ui.unit.dp

/** The media home page's status bar area, which its content starts below. */
val MediaStatusBarHeight = 24.dp

/** The media home page's title bar, in design units (see adaptDp). */
const val MediaTitleHeight = 44
