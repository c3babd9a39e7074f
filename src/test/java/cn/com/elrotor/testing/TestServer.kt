package cn.com.elrotor.testing

import newsserver.NewsServer
import java.nio.file.Path

/**
 * The news server stand-in on the port that the app's news_server_url names, started on demand.
 * Robolectric loads these classes once per sandbox, and a JVM may run several sandboxes: the
 * running server is kept in the JVM's system properties, which they share.
 */
object TestServer {
    private const val KEY = "newsserver.running"

    fun start() {
        if (System.getProperties()[KEY] == null) {
            System.getProperties()[KEY] = NewsServer.start(NewsServer.DEFAULT_PORT, Path.of(NewsServer.DEFAULT_DATA))
        }
    }

    fun stop() {
        System.getProperties().remove(KEY)?.let { it.javaClass.getMethod("stop").invoke(it) }
    }
}
