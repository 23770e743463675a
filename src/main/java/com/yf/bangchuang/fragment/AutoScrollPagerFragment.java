/*
 * Shows an auto-scrolling banner pager with a circle indicator. The constructor hands a
 * BannerLoadTask built with this fragment to executeTask and builds the image options.
 * onViewCreated then wires the pager, adapter, indicator and click and page listeners, each built
 * with this fragment. The banners list, options and sendRequest are package-private, which lets
 * those helper objects reach them. The layout is inflated in onCreateView and read back in
 * onViewCreated through getView().
 */
package com.yf.bangchuang.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseFragment;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.BannerModel;
import com.yf.bangchuang.view.AutoScrollViewPager;
import com.yf.bangchuang.view.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class AutoScrollPagerFragment extends BaseFragment {

	Toast toast;
	AutoScrollViewPager viewPager;
	CirclePageIndicator indicator;
	String bannerReply = "";
	/**
	 * The field initializer runs before the constructor body, so this list already exists when
	 * loadBanners is called.
	 */
	List<BannerModel> banners = new ArrayList<BannerModel>();

	DisplayImageOptions options;

	public AutoScrollPagerFragment() {
		// The load is handed to executeTask before options is assigned and before the fragment is
		// attached to any activity.
		loadBanners();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.banner_nomal)
				.showImageForEmptyUri(R.drawable.banner_nomal)
				.showImageOnFail(R.drawable.banner_nomal).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_auto_scroll_pager, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		viewPager = (AutoScrollViewPager) getView().findViewById(
				R.id.scroll_pager);
		TextView textView = (TextView) getView().findViewById(R.id.title);
		indicator = (CirclePageIndicator) getView().findViewById(R.id.indicator);
		indicator.setOnPageChangeListener(new AutoScrollPageListener(this));

		// A placeholder banner with empty fields and isweb "1" is appended when banners is empty,
		// so banners holds at least one entry when the adapter is set.
		BannerModel bm = new BannerModel();
		bm.setIsweb("1");
		bm.setDid("");
		bm.setPhotoip("");
		bm.setSharecontent("");
		bm.setSharephoto("");
		bm.setWebip("");
		// If the load has already filled banners by the time the view is created, no placeholder
		// is added.
		if (banners.isEmpty()) {
			banners.add(bm);
		}

		// The adapter, page-change listener and click listener each get this fragment rather than
		// a copy of the list.
		viewPager.setAdapter(new BannerPagerAdapter(this));
		indicator.setViewPager(viewPager);
		indicator.setSnap(true);
		viewPager.setScrollFactgor(5.0);
		viewPager.setOffscreenPageLimit(4);
		viewPager.startAutoScroll(2000);
		viewPager.setOnPageClickListener(new AutoScrollPageClickListener(this));
	}

	private void loadBanners() {
		executeTask(new BannerLoadTask(this));
	}

	/**
	 * Requests getServerUrl() + path with the app's HTTP client; returns null when the request
	 * throws, so callers must check for null.
	 */
	final HttpResponse sendRequest(String path) {
		HttpResponse response = null;

		// The path is appended to the server URL with no separator added, so it must carry any
		// leading slash itself.
		HttpGet httpGet = new HttpGet(
				BaseApplication.getApp().getServerUrl() + path);

		try {
			response = BaseApplication.getApp().getHttpClient()
					.execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}
}
