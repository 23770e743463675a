/*
 * Shows a screen with a title and message taken from the intent extras "title" and "msg", and
 * keeps the "id" extra. Confirming starts DeleteLifeDataTask through executeTask. Cancelling by
 * button, back key or any touch the views leave unhandled sets result code 3 with flg "0" and
 * closes the screen. httpGet sends GET requests to the app's server URL with a fresh client, and
 * the last client is shut down in onDestroy.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class bcAlertDialog extends BaseActivity {
	String responseBody = "";
	private Button cancelButton;
	String id;
	private EditText editText;
	private HttpClient httpClient;
	private ImageView imageView;
	private String messageText;
	private TextView messageView;

	private String titleText;
	private TextView titleView;

	/**
	 * Public with a single View parameter, the form Android uses for android:onClick handlers.
	 */
	public void ok(View view) {
		confirm();
	}

	public void cancel(View view) {
		setCancelResult();
		this.finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch event the views leave unhandled cancels the screen, not only a tap.
		setCancelResult();
		this.finish();
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// The back key sets the cancel result, closes the dialog and consumes
		// the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setCancelResult();
			this.finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.alert_dialog);
		this.titleView = ((TextView) this.findViewById(R.id.title));
		this.cancelButton = ((Button) this.findViewById(R.id.btn_cancel));
		this.imageView = ((ImageView) this.findViewById(R.id.image));
		this.editText = ((EditText) this.findViewById(R.id.edit));
		this.messageView = ((TextView) this.findViewById(R.id.alert_message));
		this.messageText = this.getIntent().getStringExtra("msg");
		this.titleText = this.getIntent().getStringExtra("title");
		this.id = this.getIntent().getStringExtra("id");
		// The cancel button is always made visible, whatever the intent carries.
		this.cancelButton.setVisibility(View.VISIBLE);
		this.titleView.setText(this.titleText);
		this.messageView.setText(this.messageText);
	}

	private void confirm() {
		// Confirming starts DeleteLifeDataTask with this activity and sets no result here.
		executeTask(new DeleteLifeDataTask(this));
	}

	private void setCancelResult() {
		Intent intent = new Intent();
		intent.putExtra("flg", "0");
		// Every cancel path goes through this method, so a caller always sees result code 3 with
		// flg "0" for a cancel.
		this.setResult(3, intent);
	}

	/**
	 * Each call shuts down the previous client's connection manager before creating a new one, so
	 * at most one client is kept. On a protocol or I/O error the stack trace is printed and null
	 * is returned, so callers must check for null.
	 */
	final HttpResponse httpGet(String path) {
		HttpResponse response = null;
		if (this.httpClient != null) {
			this.httpClient.getConnectionManager().shutdown();
		}
		this.httpClient = new DefaultHttpClient();
		// These HttpClient parameters set the connect and socket read timeouts, 10000 ms each.
		this.httpClient.getParams().setParameter("http.connection.timeout",
				Integer.valueOf(10000));
		this.httpClient.getParams().setParameter("http.socket.timeout",
				Integer.valueOf(10000));
		HttpGet request = new HttpGet(
				BaseApplication.getApp().getServerUrl() + path);
		try {
			response = this.httpClient.execute(request);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return response;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Shuts down the client from the last httpGet. The field stays null if httpGet was never
		// called.
		if (this.httpClient != null) {
			this.httpClient.getConnectionManager().shutdown();
		}
	}
}
