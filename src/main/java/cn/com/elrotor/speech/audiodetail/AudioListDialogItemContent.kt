/*
 * Draws one row of the audio list dialog. Each row has a play marker, a title of up to two lines
 * and a thin divider. The row compares its item with the current audio and play state from
 * SPIInstance.audioPlayerService to choose the marker and the title colour. If that service is
 * null, neither comparison matches. Taps are handed to an ItemClickAction built from the activity,
 * the full list and the tapped item.
 */
package cn.com.elrotor.speech.audiodetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.modifierext.click
import cn.com.elrotor.composebase.modifierext.toColor
import cn.com.elrotor.mobile.common.services.AiBroadcastViewModel
import cn.com.elrotor.mobile.common.services.SPIInstance

internal class AudioListDialogItemContent(
    private val list: List<AiBroadcastViewModel>,
    private val activity: AudioDetailActivity
) {

    /**
     * Declared as a LazyItemScope extension, so it can only be called from inside a lazy list
     * item. AudioListDialogLazyColumn reaches it through with(...).
     */
    @Composable
    fun LazyItemScope.renderListItem(index: Int) {
        // The index is expected to come from a lazy items call whose count is list.size. An index
        // outside that range makes this lookup throw.
        val item = list[index]
        Column(
            modifier = Modifier.padding(horizontal = 13.dimenDp()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // item
            val itemRowModifier = Modifier.fillMaxWidth()
                .padding(vertical = 15.dimenDp())
                .click(onClick = ItemClickAction(activity, list, item))
            // The whole padded row is the click target, not just the title text. This is because
            // the click modifier sits on the row.
            Row(
                modifier = itemRowModifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // 高光item序号的icon
                val isCurrentPlayAudio =
                    item == SPIInstance.audioPlayerService?.currentAudio()?.value &&
                        SPIInstance.audioPlayerService?.playState()?.value == 1
                // The animated marker needs two things: the item equals the current audio, and the
                // play state equals 1. A current item in any other play state falls through to the
                // static bar, but its title below still turns red.
                if (isCurrentPlayAudio) {
                    // The animation is 12 wide plus an end padding of 8, which is 20 dimenDp
                    // across. This matches the static bar branch, so titles line up in both cases.
                    activity.playingLottie(
                        Modifier.padding(top = 5.dimenDp(), end = 8.dimenDp()).width(12.dimenDp()).height(11.dimenDp())
                    )
                } else {
                    // The static marker is a 2×4 bar with a vertical gradient and rounded corners.
                    // Its start padding of 5, width of 2 and end padding of 13 add up to 20
                    // dimenDp, the same width as the animation branch.
                    Box(
                        modifier = Modifier
                            .padding(start = 5.dimenDp(), top = 6.dimenDp(), end = 13.dimenDp())
                            .width(2.dimenDp())
                            .height(4.dimenDp())
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        "#FF583A".toColor(),
                                        "#FF583A".toColor(),
                                        "#FF3028".toColor(),
                                    )
                                ),
                                shape = RoundedCornerShape(1.dimenDp())
                            )
                    )
                }
                // item内容
                Text(
                    text = item.title,
                    color = (if (item == SPIInstance.audioPlayerService?.currentAudio()?.value) "#E32416" else "#191F24").toColor(),
                    fontSize = 14.dimenSp(),
                    lineHeight = 16.dimenSp(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            // 分割线
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = "#F5F5F5".toColor(), thickness = 1.dp
            )
        }
    }
}
