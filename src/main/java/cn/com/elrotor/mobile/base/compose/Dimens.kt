/*
 * Function forms of the dp and sp units, with no screen scaling, unlike adaptDp.
 */
package cn.com.elrotor.mobile.base.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

fun dp(value: Int): Dp = value.dp

fun sp(value: Int): TextUnit = value.sp
