/*
 * A router-registered service that creates NewsListFragment instances with the given params stored
 * under NewsListFragment.PARAMS, the key that the fragment reads back.
 */
package com.evnedor.wxhn.newslist.newslistfragment

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.com.elrotor.mobile.common.router.newslist.INewsListFragmentService
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/newslist/news_list_fragment_service")
class NewsListFragmentService : INewsListFragmentService {
    /**
     * Nothing to set up.
     */
    override fun init(context: Context?) {}

    override fun getNewsListFragment(params: NewsListParams): Fragment =
        NewsListFragment().apply { arguments = Bundle().apply { putSerializable(NewsListFragment.PARAMS, params) } }
}
