/*
 * Draws one more-menu entry as an icon followed by its label, both tinted with Color.a.
 */
package cn.com.elrotor.speech.audiodetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 *  更多菜单选项内容-图标和文字
 */
private class MoreMenuItemContent constructor(private val vector: ImageVector, private val text:String){
    @Composable
    fun MenuItemContent(rowScope: RowScope){
        // The label text doubles as the icon's content description for accessibility.
        Icon(imageVector = vector,contentDescription = text,tint = Color.a)
        // The 10 dp start padding keeps the label from touching the icon.
        Text(text = text, modifier = Modifier.padding(start = 10.dp),color = Color.a)
    }
}
