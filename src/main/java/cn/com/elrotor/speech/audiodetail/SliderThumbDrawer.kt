/*
 * Draws a custom slider thumb as a small shadowed red bar, shared through one companion instance.
 */
package cn.com.elrotor.speech.audiodetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SliderPositions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import cn.com.elrotor.composebase.dimen.h
import cn.com.elrotor.composebase.modifierext.toColor
import cn.com.elrotor.mobile.common.utils.shadow1

/**
 * 滑块的拇指样式
 */
internal class SliderThumbDrawer {
    @Composable
    fun drawThumb(it: SliderPositions) {
        // The bar is 4 by 9 in h units, shifted 6 right and 3 down.
        Box(
            Modifier
                .offset(x = 6.h, y = 3.h)
                .size(4.h, 9.h)
                .shadow1(2)
                .background("#FF382C".toColor())
        )
    }

    companion object {
        /**
         * The composable singleton's thumb lambda draws through this shared instance.
         */
        val instance = SliderThumbDrawer()
    }
}
