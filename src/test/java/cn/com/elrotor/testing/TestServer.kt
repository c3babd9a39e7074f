package cn.com.elrotor.testing

import newsserver.NewsServer
import java.nio.file.Path

/** The news server stand-in on the port that the app's news_server_url names, started on demand. */
object TestServer {
    private var server: NewsServer? = null

    fun start() {
        if (server == null) server = NewsServer.start(NewsServer.DEFAULT_PORT, Path.of(NewsServer.DEFAULT_DATA))
    }

    fun stop() {
        server?.stop()
        server = null
    }
}
