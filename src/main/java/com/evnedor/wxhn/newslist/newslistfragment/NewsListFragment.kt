/*
 * Shows a plain scrolling list of news items for the NewsListParams in its arguments. onCreateView
 * returns the empty list at once. A coroutine tied to the view lifecycle then fetches one page of
 * PAGE_SIZE items on the IO dispatcher and appends a BenHot24View for each item, or a failure row.
 * NewsListFragmentService stores the params under PARAMS.
 */
package com.evnedor.wxhn.newslist.newslistfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams
import cn.com.elrotor.mobile.common.router.newslist.NewsListType
import cn.com.elrotor.mobile.network.NetworkApi
import cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin.viewModle.BenHot24View
import cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin.viewModle.BenHot24ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The news that its NewsListParams name: by keyword for NewChannelNews, else by classIds or classId. */
class NewsListFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // requireArguments throws when no arguments were set, and the cast fails when PARAMS is
        // absent.
        @Suppress("DEPRECATION")
        val params = requireArguments().getSerializable(PARAMS) as NewsListParams
        // NewChannelNews filters by keyword; every other list type filters by ClassID, using
        // classIds when it is non-empty and classId otherwise. E.g. an empty classIds with classId
        // "12" sends ClassID 12.
        val filter = if (params.listType == NewsListType.NewChannelNews.value) {
            "keyword" to params.keyword
        } else {
            "ClassID" to (params.classIds?.takeIf { it.isNotEmpty() } ?: params.classId)
        }
        // viewLifecycleOwner's scope cancels the fetch when the view is destroyed, so no rows are
        // added to a discarded view.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val items = withContext(Dispatchers.IO) {
                    NetworkApi.getList("api/news", BenHot24ViewModel::class.java, filter, "pageSize" to PAGE_SIZE).data
                }
                // Back on the main thread, each item becomes a view filled by setDataToView.
                items.forEach { list.addView(BenHot24View(list.context).apply { setDataToView(it) }) }
            } catch (e: Exception) {
                // Any failure adds a single text row with the exception message instead of items.
                list.addView(TextView(list.context).apply { text = "加载失败：${e.message}" })
            }
        }
        // Returned still empty; the rows appear when the coroutine finishes.
        return ScrollView(inflater.context).apply { addView(list) }
    }

    companion object {
        const val PARAMS = "news_list_params"
        const val PAGE_SIZE = 20
    }
}
