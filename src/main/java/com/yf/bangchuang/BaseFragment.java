package com.yf.bangchuang;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the main screen's tab fragments: the application, the screen size, toasts and
 * background tasks, which are cancelled when the fragment is destroyed. Subclasses run
 * initViews, initData and initListeners from their own onCreateView.
 */
public abstract class BaseFragment extends Fragment {
	public BaseApplication application;
	public int screenWidth;
	public int screenHeight;
	public float density;
	private final List<AsyncTask> tasks = new ArrayList<AsyncTask>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = BaseApplication.getApp();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		density = getResources().getDisplayMetrics().density;
	}

	@Override
	public void onDestroy() {
		for (AsyncTask task : tasks) {
			if (!task.isCancelled()) {
				task.cancel(true);
			}
		}
		tasks.clear();
		super.onDestroy();
	}

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract void initListeners();

	public void executeTask(AsyncTask task) {
		tasks.add(task);
		task.execute((Object[]) null);
	}

	public void openActivity(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
	}

	public void showToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}
}
