package cn.com.elrotor.testing

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule

/** Waits for what the news server's answer shows: a node holding [text]. */
fun ComposeTestRule.waitForText(text: String) =
    waitUntil(5000) { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
