package cn.com.elrotor.composebase.modifierext

import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color

/** "#RRGGBB" or "#AARRGGBB" as a Compose colour. */
fun String.toColor(): Color = Color(android.graphics.Color.parseColor(this))

/** A click that ignores taps coming within [intervalMs] of the last one it handled. */
fun Modifier.clickThrottle(intervalMs: Long = 500, onClick: () -> Unit): Modifier = composed {
    val lastClick = remember { longArrayOf(-intervalMs) }
    clickable {
        val now = SystemClock.uptimeMillis()
        if (now - lastClick[0] >= intervalMs) {
            lastClick[0] = now
            onClick()
        }
    }
}
