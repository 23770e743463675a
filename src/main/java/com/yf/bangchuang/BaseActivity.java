package com.yf.bangchuang;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.yf.bangchuang.dialog.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * Base of the app's screens: the application, toasts, a loading dialog and the screen's
 * background tasks, which are cancelled when the screen is destroyed.
 */
public class BaseActivity extends FragmentActivity {
	public BaseApplication application;
	public int screenWidth;
	public float density;
	private final List<AsyncTask> tasks = new ArrayList<AsyncTask>();
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = BaseApplication.getApp();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		density = metrics.density;
	}

	@Override
	protected void onDestroy() {
		for (AsyncTask task : tasks) {
			if (!task.isCancelled()) {
				task.cancel(true);
			}
		}
		tasks.clear();
		hideLoading();
		super.onDestroy();
	}

	protected void initViews() {
	}

	protected void initListeners() {
	}

	protected void setListeners() {
	}

	/** The title bar's back button: closes the screen. */
	public void back(View v) {
		finish();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showLoading(String text) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, text);
		} else {
			loadingDialog.setText(text);
		}
		loadingDialog.show();
	}

	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void openActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void executeTask(AsyncTask task) {
		tasks.add(task);
		task.execute((Object[]) null); // a raw execute() would hand Object[] to tasks typed <Void, ...>
	}

	public void runTask(AsyncTask task) {
		executeTask(task);
	}

	/** Blocking GET of the URL with the app's client; null when it fails. Runs off the main thread. */
	public final HttpResponse blockingGet(String url) {
		try {
			return BaseApplication.getApp().getHttpClient().execute(new HttpGet(url));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Whether the touch falls inside the view's bounds in the window. */
	protected final boolean isTouchInView(View v, MotionEvent event) {
		int[] leftTop = { 0, 0 };
		v.getLocationInWindow(leftTop);
		return event.getX() >= leftTop[0] && event.getX() < leftTop[0] + v.getWidth()
				&& event.getY() >= leftTop[1] && event.getY() < leftTop[1] + v.getHeight();
	}
}
