package cn.com.elrotor.mobile.network

import cn.com.elrotor.composebase.ComposeBaseApplication
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xiangxue.network.R
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** One page of a list from the news server, and how many items the whole list holds. */
class PageBean<T>(val total: Int = 0, val data: List<T> = emptyList())

/** The news server, at the address of the string resource news_server_url. Blocking: call it off the main thread. */
object NetworkApi {
    private val gson = Gson()

    /** GET [path] with the non-null [params] as its query, parsed as a page of [itemType]. */
    fun <T> getList(path: String, itemType: Class<T>, vararg params: Pair<String, Any?>): PageBean<T> {
        val query = params.filter { it.second != null }
            .joinToString("&") { "${it.first}=${URLEncoder.encode(it.second.toString(), "UTF-8")}" }
        val base = ComposeBaseApplication.appContext!!.getString(R.string.news_server_url)
        val connection = URL("$base$path?$query").openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("服务器错误 ${connection.responseCode}")
            }
            val text = connection.inputStream.reader(Charsets.UTF_8).use { it.readText() }
            return gson.fromJson(text, TypeToken.getParameterized(PageBean::class.java, itemType).type)
        } finally {
            connection.disconnect()
        }
    }
}
