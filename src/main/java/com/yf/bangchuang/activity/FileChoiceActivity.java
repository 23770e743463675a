/*
 * Browses external storage starting at its root, listing the non-hidden entries of one directory
 * at a time in a ListView. loadDirectory refills the single fileModels list shared with the
 * adapter, notifies the adapter, and updates the path label to currentPath. The back key and the
 * up layout climb one level and leave with RESULT_CANCELED once at the root. The back layout
 * leaves at once.
 */
package com.yf.bangchuang.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.FileAdapter;
import com.yf.bangchuang.model.FileModel;

import java.io.File;
import java.util.ArrayList;

public class FileChoiceActivity extends BaseActivity  implements View.OnClickListener {

	// 设置对象
	private LinearLayout backLayout, upLayout;
	private ListView fileListView;
	private FileAdapter fileAdapter;
	/**
	 * This same list instance is handed to the adapter, so it must be cleared and refilled in
	 * place rather than replaced; otherwise the adapter would keep showing the old entries.
	 */
	private ArrayList<FileModel> fileModels;
	private TextView pathView;
	private String rootPath, currentPath;
	private AdapterView.OnItemClickListener itemClickListener = new FileItemClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_choice);
		initViews();
		// 绑定点击事件
		bindListeners();
	}

	protected void initViews() {
		rootPath = Environment.getExternalStorageDirectory().getAbsolutePath(); // 从外部存储设备获取绝对路径

		backLayout = (LinearLayout) findViewById(R.id.rl_back);
		upLayout = (LinearLayout) findViewById(R.id.rl_up);
		fileListView = (ListView) findViewById(R.id.gvFileChooser); // 绑定listview
		pathView = (TextView) findViewById(R.id.mtvpath); // 当前目录路径

		fileListView.setEmptyView(findViewById(R.id.tvEmptyHint));
		fileListView.setOnItemClickListener(itemClickListener);

		initAdapter(rootPath);
	}

	/**
	 * Loads the directory before the adapter exists, so fileAdapter is still null during this
	 * first load; that is why loadDirectory checks it before notifying.
	 */
	private void initAdapter(String parent) {
		loadDirectory(parent);
		fileAdapter = new FileAdapter(this, fileModels);
		fileListView.setAdapter(fileAdapter);

	}

	final void loadDirectory(String parent) {
		// 获取当前目录所有文件
		this.currentPath = parent;
		pathView.setText(currentPath);
		if (fileModels == null) {
			fileModels = new ArrayList<FileModel>();
		}
		if (!fileModels.isEmpty()) {
			fileModels.clear();
		}

		// File.listFiles returns null when the path is not a readable directory; the list is then
		// left empty and the empty-view hint shows.
		File[] files = listFiles(currentPath);

		if (files == null) {
			if (fileAdapter != null) {
				fileAdapter.notifyDataSetChanged();
			}
			return;
		}

		for (int i = 0; i < files.length; i++) {
			// Entries keep the order File.listFiles returns, which is not sorted.
			if (!files[i].isHidden()) {
				// 对该File对象下的所有文件进行相关的处理，操作属性保存到ArrayList
				// 创建FileModel对象。
				FileModel fileModel;
				String filePath = files[i].getAbsolutePath();
				String fileName = files[i].getName();
				boolean isDirectory = files[i].isDirectory();
				fileModel = new FileModel(filePath, fileName, isDirectory);

				fileModels.add(fileModel);
			}
		}

		if (fileAdapter != null) {
			fileAdapter.notifyDataSetChanged();
		}
	}

	private File[] listFiles(String parent) {
		File file = new File(parent);
		return file.listFiles();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听并捕捉返回键
		boolean handled = false;
		// Consumes the back key so it walks up one directory instead of closing the screen; every
		// other key goes to the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Perform action on key press
			backProcess();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public void backProcess() {
		// Paths are compared as plain strings with the storage root: below the root the parent
		// directory is loaded, and at the root the screen closes with RESULT_CANCELED.
		if (!currentPath.equals(rootPath)) {
			// 返回上级目录
			File file = new File(currentPath);
			String parentDir = file.getParent();
			loadDirectory(parentDir);

		} else {
			// 回到资源管理器主菜单
			setResult(RESULT_CANCELED);
			finish();

		}
	}

	protected void bindListeners() {
		backLayout.setOnClickListener(this);
		upLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.rl_up:
			backProcess();
			break;
		}
	}
}
