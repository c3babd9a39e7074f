/*
 * Lays out the body of a bottom dialog as a single column: a bold title row, the caller's content
 * slot, a "关闭" text that acts as the close button, and a spacer for the system navigation bar. The
 * caller's modifier goes only on the outer column, so it decides the dialog's size. The shared
 * MutableState<Boolean> is never read here; it is only handed to the close action.
 */
package cn.com.elrotor.speech.audiodetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.modifierext.click
import cn.com.elrotor.composebase.modifierext.toColor

import com.google.accompanist.insets.navigationBarsHeight

/**
 * 对话框
 * @param modifier                  对话框的Modifier
 * @param state                     对话框的状态
 * @param title                     标题(例:章节)
 * @param subtitle                  副标题(例:共126集)
 * @param content                   自定义的UI组合函数
 */
private class AudioDialogContentFrameContent(
    private val modifier: Modifier,
    private val state: MutableState<Boolean>,
    private val title: String,
    private val subtitle: String,
    private val content: @Composable () -> Unit
) {

    /**
     * Emits the column in a fixed top-to-bottom order: header, content, close text, inset spacer.
     * The content box is weighted, so it takes the height that is left after the other three are
     * measured.
     */
    @Composable
    fun drawDialogContent() {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 标题
            Row(
                modifier = Modifier.padding(12.dimenDp()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title is always shown, even when it is empty. The subtitle is added beside
                // it only when the subtitle is non-empty.
                Text(
                    text = title,
                    color = "#191F24".toColor(),
                    fontSize = 15.dimenSp(),
                    fontWeight = FontWeight.Bold
                )
                // With an empty subtitle, the header is just the bold title. A subtitle such as
                // "共126集" is shown as "(共126集)" in smaller red text.
                if (subtitle.isNotEmpty()) {
                    Text(
                        text = "($subtitle)",
                        color = "#E32416".toColor(),
                        fontSize = 10.dimenSp(),
                    )
                }
            }

            // 内容
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f),
            ) {
                // Any composable passed by the caller fills this box. The box's fillMaxWidth plus
                // weight(1f) keeps the content between the header and the close text.
                content()
            }

            // 底部关闭按钮
            val onCloseClick = remember(state) {
                // The action is remembered and keyed on the state object. The same instance is
                // reused across recompositions and is rebuilt only if a different state object is
                // passed in.
                CloseDialogAction(
                    state
                )
            }
            // The close text is drawn after the content and before the spacer. This keeps it
            // directly above the navigation-bar inset.
            Text(
                modifier = Modifier.padding(12.dimenDp()).click(
                    onCloseClick,
                ),
                text = "关闭",
                color = "#191F24".toColor(),
                fontSize = 15.dimenSp(),
                fontWeight = FontWeight.Bold
            )
            // 底部activity栏的高度
            Spacer(Modifier.navigationBarsHeight())
        }
    }
}
