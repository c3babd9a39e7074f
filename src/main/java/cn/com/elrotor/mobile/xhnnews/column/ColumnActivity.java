/*
 * Shows one news column. init reads the column ids, name, lbo code, source and top picture from
 * the intent, and rejects the launch when neither a numeric parent id nor a class id set is given.
 * For first-level columns it also loads the stored subscription that drives the subscribe button.
 * showContentFragment then places either a dedicated fragment for a few known column ids or the
 * routed news list fragment into content_fl. Tapping subscribe toggles the stored subscription,
 * persists it through DingyueListModel, updates the button and broadcasts a DingyueChangeEvent on
 * RxBus.
 */
package cn.com.elrotor.mobile.xhnnews.column;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.route.RouteServiceManager;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.db.NewsDBHelper;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.common.router.newslist.INewsListFragmentService;
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams;
import cn.com.elrotor.mobile.common.router.newslist.NewsListType;
import cn.com.elrotor.mobile.common.rxbusevent.DingyueChangeEvent;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.dingyue.DingyueListModel;
import cn.com.elrotor.mobile.xhnnews.xhncloud.guiyang.GuiYangHeadLineFragment;
import cn.com.elrotor.mobile.xhnnews.xhnh.ui.XinHuNanHaoFragment;
import cn.com.elrotor.mobile.xhnnews.xiangying.ui.XiangYingFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

/**
 * 展示栏目内容的activity
 */
@Route(path = "/xhnnews/cloumn/first")
public class ColumnActivity extends BaseSlideBackActivity implements View.OnClickListener {
    public static final int FIRST_COLUMN_CODE = 2638;
    public static final int SECOND_COLUMN_CODE = 2637;
    /**
     * Compared against parentId as strings ("3" and "3596") in showContentFragment.
     */
    public static final int XINHUNAN_COLUMN_ID = 3;
    public static final int GUIYANG_COLUMN_ID = 3596;

    private String parentId; // 顶级栏目id
    private String parentName; // 顶级栏目名称
    private String lboCode; //栏目code
    private String classIds; //内容栏目id集合
    private String source; // 栏目来源
    private String topPicUrl; //当前栏目专题图标地址

    private boolean secondColumn; //为true时隐藏订阅按钮

    private TextView titleView;
    private TextView subscribeView;
    private ImageView backView;

    /**
     * Stays null when the parent id is missing, non-numeric or comma-separated, when
     * isSecondColumn is true, or when the database has no matching row.
     */
    private Dingyue_list subscription;

    private void showContentFragment() {
        Fragment fragment = null;
        Bundle bundle = new Bundle();

        // Dedicated fragments are only considered when no class id set was passed; init guarantees
        // parentId is then non-empty and passed Tools.isNumber, so these equals calls have a
        // non-null receiver.
        if (TextUtils.isEmpty(classIds)) {
            if (parentId.equals("2736") && BaseApplication.sIsXinhunan) {
                fragment = new XiangYingFragment();
            }else if (parentId.equals(XINHUNAN_COLUMN_ID+"") && BaseApplication.sIsXinhunan) {
                fragment = new XinHuNanHaoFragment();
            } else if(parentId.equals(GUIYANG_COLUMN_ID+"") && getString(R.string.appid).equals("7")){
                fragment = new GuiYangHeadLineFragment();

                bundle.putString("url","https://cloud.example/api/special/index?appid=7");
            }
        }

        // All dedicated fragments get the same set of arguments, with search and go-to-top both
        // turned off.
        if (fragment != null) {
            bundle.putString("classId", parentId);
            bundle.putString("title", parentName);
            bundle.putString("lbo", lboCode);
            bundle.putBoolean("show_search", false);
            bundle.putBoolean("goTop", false);
            bundle.putBoolean("isColumnActivity", true);
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_fl, fragment);
            transaction.commit();
            return;
        }

        NewsListParams params = new NewsListParams();
        params.title = parentName;
        params.listType = NewsListType.News.getValue();
        params.classIds = classIds;
        // With a class id set, classId is sent as an empty string and only classIds carries ids;
        // without one, parentId becomes the classId.
        if (TextUtils.isEmpty(classIds)) {
            params.classId = parentId;
        } else {
            params.classId = "";
        }
        params.lbo = lboCode;
        params.topPicUrl = topPicUrl;
        params.isColumnActivity = true;
        params.from = source;

        fragment = RouteServiceManager.provide(INewsListFragmentService.class,  "/newslist/news_list_fragment_service").getNewsListFragment(params);
        // replace rather than add, so any fragment already in content_fl is removed first.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_fl, fragment);
        transaction.commit();
    }

    private void init() {
        Intent intent = getIntent();
        classIds = intent.getStringExtra("classIds");
        parentId = intent.getStringExtra("ParentID");
        parentName = intent.getStringExtra("ParentName");
        lboCode = intent.getStringExtra("lbo");
        source = intent.getStringExtra("from");
        topPicUrl = intent.getStringExtra("topPic");

        secondColumn = intent.getBooleanExtra("isSecondColumn", false);

        // The launch is rejected only when both ids are unusable: a missing ParentID with classIds
        // "12,15" still proceeds on classIds, while both missing shows the toast and finishes.
        if (TextUtils.isEmpty(parentId) || !Tools.isNumber(parentId)) {
            if (TextUtils.isEmpty(classIds)) {
                Toast.makeText(mContext, "频道信息有误", Toast.LENGTH_SHORT).show();
                finish();
                // Returning here keeps showContentFragment from running after finish.
                return;
            }
        } else {
            if (!secondColumn) {
                // A comma-separated parent id is not looked up, leaving subscription null and the
                // subscribe button's visibility as the layout set it.
                if (!parentId.contains(",")) {
                    subscription = NewsDBHelper.getDingyueById(Integer.parseInt(parentId));
                }

                if (subscription != null) {
                    // The stored row overrides the intent's lbo code and column name, so the title
                    // shown below comes from the database.
                    lboCode = subscription.getLbo();
                    parentName = subscription.getTitle();
                    subscribeView.setVisibility(View.VISIBLE);
                    // Fixed columns always show the subscribed look regardless of isSubscribed;
                    // other columns show "订阅" on the on-background when isSubscribed is 0 and
                    // "已订阅" for any other value.
                    if (subscription.getIsFixed() == 1) {
                        subscribeView.setBackgroundResource(R.drawable.column_bg_off);
                        subscribeView.setText("已订阅");
                        subscribeView.setTextColor(getResources().getColor(R.color.subscribe_color));
                    } else {
                        if (subscription.getIsSubscribed() == 0) {
                            subscribeView.setBackgroundResource(R.drawable.column_bg_on);
                            subscribeView.setText("订阅");
                            subscribeView.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            subscribeView.setBackgroundResource(R.drawable.column_bg_off);
                            subscribeView.setText("已订阅");
                            subscribeView.setTextColor(getResources().getColor(R.color.subscribe_color));
                        }
                    }
                }
            } else {
                subscribeView.setVisibility(View.GONE);
            }
        }
        // An empty name keeps whatever title the layout provides.
        if (!TextUtils.isEmpty(parentName)) {
            titleView.setText(parentName);
        }
        showContentFragment();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.activity_column_back) {
            finish();
        } else if (viewId == R.id.activity_coulumn_subscribe) {
            // Fixed columns cannot be toggled: the toast is shown and neither the stored flag nor
            // the button changes.
            if (subscription.getIsFixed() == 1) {
                MyToast.show(mContext, getString(R.string.dingyue_must));
                return;
            }
            // The flag is flipped before saving: 0 becomes 1, and any other value becomes 0.
            if (subscription.getIsSubscribed() == 0) {
                subscription.setIsSubscribed(1);
            } else {
                subscription.setIsSubscribed(0);
            }
            // Result 0 means the save failed and the flip is undone; 1 means it was saved; -1
            // shows a toast and sets the flag to 1. Any other value keeps the flipped flag without
            // touching the button.
            int result = DingyueListModel.updateSubscription(mContext, subscription);
            switch (result) {
                case 0:
                    // 保存失败，恢复原订阅状态
                    if (subscription.getIsSubscribed() == 0) {
                        subscription.setIsSubscribed(1);
                    } else {
                        subscription.setIsSubscribed(0);
                    }
                    MyToast.show(mContext, "操作失败");
                    break;
                case 1:
                    if (subscription.getIsSubscribed() == 0) {
                        subscribeView.setBackgroundResource(R.drawable.column_bg_on);
                        subscribeView.setText("订阅");
                        subscribeView.setTextColor(getResources().getColor(R.color.white));
                        MyToast.showWithResId(mContext, R.mipmap.icon_unsubscription);
                        Map<String, String> cancelMap = new HashMap<>();
                        cancelMap.put("channel_title", parentName);
                        cancelMap.put("channel_id", parentId);
                        Monitor.getInstance().onEventWithParams("news_channel_cancelsubscription", cancelMap);
                    } else {
                        subscribeView.setBackgroundResource(R.drawable.column_bg_off);
                        subscribeView.setText("已订阅");
                        subscribeView.setTextColor(getResources().getColor(R.color.subscribe_color));
                        MyToast.showWithResId(mContext, R.mipmap.icon_subscription);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("channel_title", parentName);
                        map.put("channel_id", parentId);
                        Monitor.getInstance().onEventWithParams("news_channel_subscription", map);
                    }
                    DingyueChangeEvent dingyueChangeEvent = new DingyueChangeEvent();
                    // Listeners get the class id only for a new subscription; on unsubscribe
                    // setClassId is not called, and refresh is false in both cases.
                    if (subscription.getIsSubscribed() == 1) {
                        dingyueChangeEvent.setClassId(subscription.getClassId());
                    }
                    dingyueChangeEvent.setRefresh(false);
                    RxBus.getDefault().post(dingyueChangeEvent);
                    break;
                // Trace: a subscribed column flipped to 0 and answered with -1 is set back to 1;
                // the button was never changed, so it still reads "已订阅".
                case -1:
                    MyToast.show(mContext, getString(R.string.dingyue_must_keep));
                    subscription.setIsSubscribed(1);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up and listeners attached before init, because init writes to
        // subscribeView and titleView and may call finish.
        setContentView(R.layout.activity_column);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.activity_coulumn_content_view));
        titleView = findViewById(R.id.activity_coulumn_title);
        subscribeView = findViewById(R.id.activity_coulumn_subscribe);
        backView = findViewById(R.id.activity_column_back);
        backView.setOnClickListener(this);
        subscribeView.setOnClickListener(this);
        init();
    }
}
