/*
 * Opens a full-screen news list whose contents come from a fragment supplied by the routed
 * news-list service. onCreate inflates the layout. init then reads the "title" and "keyword"
 * intent extras, binds the logo and back views, picks a logo by keyword and adds the list
 * fragment. Both the back button and finish leave with a slide-out-right animation. Page start and
 * end are reported to Monitor on resume and pause.
 */
package cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.route.RouteServiceManager;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.common.router.newslist.INewsListFragmentService;
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams;
import cn.com.elrotor.mobile.common.router.newslist.NewsListType;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;
import cn.com.elrotor.mobile.xhnnews.R;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/xhnnews/channel_ben")
public class BenHot24NewsListActivity extends BaseSlideBackActivity implements View.OnClickListener {

    public ImageView logoImage;
    public ImageView backButton;

    /**
     * initViews has to run first: it assigns logoImage and backButton, which the listener and logo
     * lines below dereference.
     */
    private void init() {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            initViews(title);
        } else {
            initViews("");
        }


        String keyword = getIntent().getStringExtra("keyword");
        backButton.setOnClickListener(this);
        NewsListParams params = new NewsListParams();
        params.title = title;
        params.listType = NewsListType.NewChannelNews.getValue();
        if (!TextUtils.isEmpty(keyword)) {
            params.keyword = keyword;
        } else {
            // A missing or empty keyword falls back to "hour24", so the equals check below never
            // sees null.
            params.keyword = "hour24";
        }
        // Only the exact keyword "hncity" gets the featured logo; every other value, including the
        // "hour24" default, gets the 24-hour logo.
        if(params.keyword.equals("hncity")){
            logoImage.setImageResource(R.drawable.ic_list_featured_logo);
        }else{
            logoImage.setImageResource(R.drawable.ic_list_24h_logo);
        }

        // The fragment receives the NewChannelNews list type and the resolved keyword; it is
        // added, not replaced, into news_list_fragment_id.
        Fragment newsListFragment = RouteServiceManager.provide(INewsListFragmentService.class,  "/newslist/news_list_fragment_service").getNewsListFragment(params);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.news_list_fragment_id, newsListFragment)
                .commit();

    }

    public void initViews(String title) {
        logoImage = findViewById(R.id.logo_im);
        backButton = findViewById(R.id.common_left);
    }


    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit uses the slide animation; this also covers the back
        // button, which calls finish.
        overridePendingTransition(R.anim.slide_old_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_left){
            Monitor.getInstance().onEvent("personal_center_24news_back");
            finish();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape keeps the screen on and portrait clears that flag; any other orientation value
        // leaves the flag as it was.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init's findViewById calls return null
        // without it.
        setContentView(R.layout.new_channel_news_activity);
        ImmersedStatusbarUtils.initAfterSetContentView(this, false);
        init();
        Monitor.getInstance().onEvent("personal_push_list");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Monitor.getInstance().onPageEnd("personal_center_24news_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        Monitor.getInstance().onPageStart("personal_center_24news_page", null);
    }

}
