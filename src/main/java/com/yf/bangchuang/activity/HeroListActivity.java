/*
 * Shows one of two list screens, picked by the "type" intent extra. That mode sets the title,
 * which header layout is visible and the page URL used for sharing. onCreate reads the mode, sets
 * up views and listeners, then starts a load task through executeTask. Pull-to-refresh resets the
 * paging state and the message list before loading again, while load-more loads without resetting.
 * The share button builds a OnekeyShare dialog from the same mode and page URL, and fetchPage runs
 * a GET against the application's server base URL.
 */
package com.yf.bangchuang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.ReceptionDayAdapter;
import com.yf.bangchuang.model.DemandModel;
import com.yf.bangchuang.model.Msg;
import com.yf.bangchuang.model.Ret;
import com.yf.bangchuang.view.XListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class HeroListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    XListView heroListView;
    ReceptionDayAdapter listAdapter;
    public List<DemandModel> demands = new ArrayList<DemandModel>();
    private ImageView backImage;
    private TextView closeText, titleText;
    LinearLayout cheersLayout,angelLayout ;// 与英雄干杯
    private ImageView shareImage;
    /**
     * Static, so one count is shared by every instance of this screen; each refresh increments it.
     */
    private static int refreshCounter = 0;// 静态变量，记录刷新次数
    /**
     * Holds the shared counter's value as of this instance's most recent refresh.
     */
    private int refreshToken = 0;
    List<Msg> messages = new ArrayList<Msg>();
    com.google.gson.Gson gson = new com.google.gson.Gson();
    /**
     * Set in initViews from the mode; shareContent appends "&down=1" before using it.
     */
    private String pageUrl ;//分享页面


    /**
     * Paging position; onRefresh puts it back to 0 and sinceId back to "0".
     */
    int pageIndex = 0; // 分页
    String sinceId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_list);
        // Must be read before initViews, which branches on it. If the extra is missing this is
        // null, and the "1".equals checks then pick the second mode.
        listType = getIntent().getStringExtra("type");
        initViews();
        bindListeners();
        loadData();
    }

    protected void initViews() {
        backImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgleft);
        closeText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txtclose);
        titleText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
        shareImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgright);
        backImage.setBackgroundResource(R.drawable.btn_back_n);
        shareImage.setBackgroundResource(R.drawable.btn_share);
        closeText.setVisibility(View.GONE);

        heroListView = (com.yf.bangchuang.view.XListView) findViewById(R.id.xListView);
        cheersLayout = (LinearLayout) findViewById(R.id.li_yyxgb);
        angelLayout = (LinearLayout) findViewById(R.id.li_tsyxh);
        // Only the exact value "1" gives the first mode; any other value, null included, gives the
        // second.
        if ("1".equals(listType)) {
            titleText.setText("与英雄干杯");
            cheersLayout.setVisibility(View.VISIBLE);
            angelLayout.setVisibility(View.GONE);
            pageUrl = "http://www.venturehub.example/wap.php?m=Hero&c=Index&a=index&refer=app";
        } else {
            titleText.setText("天使英雄汇");
            cheersLayout.setVisibility(View.GONE);
            angelLayout.setVisibility(View.VISIBLE);
            pageUrl = "http://www.venturehub.example/wap.php?m=Invest&c=Index&a=index&refer=app";
        }
    }

    // 结束刷新动画,设置刷新时间
    private void finishLoading() {
        heroListView.stopRefresh();
        heroListView.stopLoadMore();
        // The refresh label is always this fixed text, not a computed time.
        String time = "刚刚";
        heroListView.setRefreshTime(time);
    }

    protected void bindListeners() {
        heroListView.setXListViewListener(this);
        heroListView.setOnItemClickListener(new HeroItemClickListener(this));
        backImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
    }

    private void loadData() {

        // The task is handed this activity and run through BaseActivity's executeTask.
        HeroListLoadTask loadDataTask = new HeroListLoadTask(this);
        executeTask(loadDataTask);
    }

    @Override
    public void onClick(View v) {

        // Both ids belong to the shared title bar views found in initViews.
        switch (v.getId()) {
            case R.id.imgleft:
                finish();
                break;
            case R.id.imgright:
                shareContent();
                break;
            default:
                break;
        }
    }

    /**
     * Empty until onCreate overwrites it with the intent extra.
     */
    String listType = "";

    // 分享
    private void shareContent() {

        // The SDK is initialised on every share, before the dialog is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setAddress("示例公司");
        if ("1".equals(listType)) {
            oks.setTitle("与英雄干杯");
            oks.setText("“与英雄干杯”-创业者接待日---是示例公司旗下的线下互动品牌，致力于打造精品的资本市场专业人士和创业者一对一的深度交流和互动；接待时间是每周五10：00~17:00。");

            oks.setImageUrl("http://www.venturehub.example/Upload/bg_cheers.png");
        }else{
            oks.setTitle("天使英雄汇");

            oks.setText("在这里，专业人士帮助创业者对项目进行梳理、剖析，倾其智慧和经验帮助创业者。在辅导的过程中，他们还会结下深厚的友谊。");

            oks.setImageUrl("http://www.venturehub.example/Upload/bg_angel.png");
        }
        // The title link and the content link both get the same "&down=1" suffix.
        oks.setTitleUrl(pageUrl+"&down=1");
        oks.setImagePath("");

        oks.setUrl(pageUrl+"&down=1");
        oks.setComment(getString(R.string.ssdk_oks_share));
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://www.venturehub.example");

        oks.setVenueName("示例投资网");
        oks.setVenueDescription("示例投资网，是一个以创业者为核心、投资人为重点的生态网络，是帮扶大众理性创业、项目快速融资的互联网平台。让创业者瞬间成英雄！让投资人开心做天使！");
        oks.disableSSOWhenAuthorize();

        oks.setShareContentCustomizeCallback(new ShareCustomizeCallback(this));

        oks.show(HeroListActivity.this);
    }

    /**
     * Shuts down the previous client's connection manager before making a new one, so only the
     * client from the latest call is open. Connect and read timeouts are both 10000 ms. Protocol
     * or I/O failures are only printed and make the method return null, so callers must check for
     * null.
     */
    final HttpResponse fetchPage(String pageUrl) {

        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
        }
        httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
        HttpResponse response = null;
        HttpGet get = new HttpGet(BaseApplication.getApp().getServerUrl() + pageUrl);
        try {
            response = httpClient.execute(get);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    private HttpClient httpClient;
    private int limit = 1000;

    @Override
    public void onRefresh() {
        // Paging and the message list are reset before loadData, so the request starts from the
        // first page. finishLoading runs as soon as loadData returns.
        pageIndex = 0;
        sinceId = "0";
        refreshToken = ++refreshCounter;
        messages.clear();
        loadData();
        finishLoading();
    }

    @Override
    public void onLoadMore() {
        // Paging fields are left as they are, unlike onRefresh.
        loadData();
        listAdapter.notifyDataSetChanged();
        finishLoading();
    }

    Ret lastResult;
    private String pendingText = "";
    List<Msg> cachedMessages = null;

}
