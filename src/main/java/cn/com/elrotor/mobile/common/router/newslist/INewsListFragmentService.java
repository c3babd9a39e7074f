package cn.com.elrotor.mobile.common.router.newslist;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Provided at /newslist/news_list_fragment_service: the news list for the given params. */
public interface INewsListFragmentService extends IProvider {
    Fragment getNewsListFragment(NewsListParams params);
}
