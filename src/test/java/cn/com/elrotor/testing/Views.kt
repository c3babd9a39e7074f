package cn.com.elrotor.testing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowLooper

/** Runs the main looper until [done] holds, while the news server answers on other threads. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
}

/** The texts of the TextViews with [id] under [root], in order. */
fun textsOf(root: View, id: Int): List<String> = when {
    root.id == id && root is TextView -> listOf(root.text.toString())
    root is ViewGroup -> (0 until root.childCount).flatMap { textsOf(root.getChildAt(it), id) }
    else -> emptyList()
}
