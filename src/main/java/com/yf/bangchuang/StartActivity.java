package com.yf.bangchuang;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yf.bangchuang.adapter.ViewPagerAdapter;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.model.CityRet;
import com.yf.bangchuang.model.IndustryRet;
import com.yf.bangchuang.model.VocationRet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

/**
 * Launcher: splash image with a fade-in; while it plays, the city, vocation and industry lists are
 * loaded one after the other into the local parameter table and the static lists. When the
 * animation ends the guide pages show on the first run, otherwise MainActivity opens.
 */
public class StartActivity extends BaseActivity {

	ImageView welcomeImage;
	Gson gson = new Gson();
	CityRet cityRet;
	VocationRet vocationRet;
	IndustryRet industryRet;
	ParameterDao dataHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		dataHelper = new ParameterDao(this);
		welcomeImage = (ImageView) findViewById(R.id.welcome_image);
		AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setDuration(2000);
		animation.setAnimationListener(new SplashAnimationListener(this));
		welcomeImage.startAnimation(animation);
	}

	final void loadCities() {
		new CityLoadTask(this).execute();
	}

	final void loadVocations() {
		new VocationLoadTask(this).execute();
	}

	final void loadIndustries() {
		new LoadIndustryTask(this).execute();
	}

	/**
	 * First run: the guide pages, whose last page goes home. Otherwise straight to MainActivity.
	 */
	final void navigateNext() {
		SharedPreferences prefs = getSharedPreferences(ViewPagerAdapter.PREFS_NAME, MODE_PRIVATE);
		if (prefs.getBoolean(ViewPagerAdapter.KEY_GUIDED, false)) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_guide);
		String[] texts = { "找项目，融资金", "找伙伴，帮创业", "创学院，共成长" };
		List<View> pages = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < texts.length; i++) {
			View page = inflater.inflate(R.layout.guide_page, null);
			((TextView) page.findViewById(R.id.txtguide)).setText(texts[i]);
			page.findViewById(R.id.btn_guide_start).setVisibility(
					i == texts.length - 1 ? View.VISIBLE : View.GONE);
			pages.add(page);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(new ViewPagerAdapter(pages, this));
	}

	/**
	 * Decodes a drawable resource at 16 bits per pixel; null if it cannot be read.
	 */
	final Bitmap loadBitmap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, options);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Blocking GET on getRequestUrl() + param; null when the request fails. Runs off the main
	 * thread.
	 */
	final HttpResponse fetchUrl(String param) {
		return blockingGet(BaseApplication.getApp().getRequestUrl() + param);
	}
}
