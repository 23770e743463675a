/*
 * Pager adapter over a fixed list of prebuilt views. instantiateItem attaches a page and hooks the
 * start button only on the last one. setGuided and goHome are package-level steps kept here for
 * that button's listener.
 */
package com.yf.bangchuang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.yf.bangchuang.MainActivity;
import com.yf.bangchuang.R;

import java.util.List;

/**
 * Guide pages shown on the first run; the start button on the last page marks the guide as seen
 * and opens the main screen.
 */
public class ViewPagerAdapter extends PagerAdapter {
	public static final String PREFS_NAME = "guide";
	public static final String KEY_GUIDED = "guided";

	private final List<View> views;
	private final Activity activity;

	public ViewPagerAdapter(List<View> views, Activity activity) {
		this.views = views;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view, 0);
		if (position == views.size() - 1) {
			view.findViewById(R.id.btn_guide_start).setOnClickListener(new PagerClickListener(this));
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view stays in the list, so paging back reattaches the same instance.
		container.removeView(views.get(position));
	}

	void setGuided() {
		// commit writes synchronously, so the flag is stored before the main screen opens.
		activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit()
				.putBoolean(KEY_GUIDED, true).commit();
	}

	void goHome() {
		activity.startActivity(new Intent(activity, MainActivity.class));
		// Finishing removes the guide from the back stack.
		activity.finish();
	}
}
