package cn.com.elrotor.composebase.dimen

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.elrotor.composebase.ComposeBaseApplication

/** Designs are drawn for a screen 375 wide: sizes scale with the screen's width. */
private const val DESIGN_WIDTH = 375f

private fun scale(): Float =
    (ComposeBaseApplication.appContext?.resources?.configuration?.screenWidthDp ?: 0)
        .takeIf { it > 0 }?.div(DESIGN_WIDTH) ?: 1f

fun Int.adaptDp(): Dp = (this * scale()).dp

fun Int.adaptSp(): TextUnit = (this * scale()).sp
