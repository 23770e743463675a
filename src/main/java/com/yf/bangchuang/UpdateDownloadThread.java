/*
 * Downloads the file at apkUrl into a download folder on external storage, writing it to
 * apkFileName in reads of up to 1024 bytes. After each chunk it stores a percentage in
 * downloadProgress and posts code 1 to mainHandler. End of stream posts code 2. The loop also ends
 * once downloadCancelled is set. Nested finally blocks close the file, then the input stream, then
 * the connection, even if an earlier close throws. The update dialog is dismissed at the end,
 * including when storage is not mounted or an IO error was logged.
 */
package com.yf.bangchuang;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载
 * 
 */
class UpdateDownloadThread extends Thread {
	final MainActivity mainActivity;

	UpdateDownloadThread(MainActivity ma) {
		super();
		mainActivity = ma;
	}

	@Override
	public void run() {
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String sdPath = Environment.getExternalStorageDirectory() + "/";
				mainActivity.downloadDir = sdPath + "download";
				URL url = new URL(mainActivity.apkUrl);
				// 创建连接
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				InputStream is = null;
				FileOutputStream fos = null;
				try {
				conn.connect();
				int length = conn.getContentLength();
				is = conn.getInputStream();

				File file = new File(mainActivity.downloadDir);
				// 判断文件目录是否存在
				if (!file.exists()) {
					file.mkdir();
				}
				File apkFile = new File(mainActivity.downloadDir,
						mainActivity.apkFileName);
				fos = new FileOutputStream(apkFile);
				int count = 0;
				// 缓存
				byte buf[] = new byte[1024];
				// 写入到文件中
				do {
					int numread = is.read(buf);
					if (numread <= 0) {
						// 下载完成
						mainActivity.mainHandler.sendEmptyMessage(2);
						break;
					}
					count += numread;
					// 计算进度条位置
					if (length > 0)
						mainActivity.downloadProgress = (int) (((float) count / length) * 100);
					// 更新进度
					mainActivity.mainHandler.sendEmptyMessage(1);
					// 写入文件
					fos.write(buf, 0, numread);
				} while (!mainActivity.downloadCancelled);// 点击取消就停止下载.

				} finally {
					try {
						if (fos != null)
							fos.close();
					} finally {
						try {
							if (is != null)
								is.close();
						} finally {
							conn.disconnect();
						}
					}
				}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mainActivity.updateDialog.dismiss();
	}
}
