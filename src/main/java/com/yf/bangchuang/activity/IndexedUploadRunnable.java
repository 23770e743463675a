package com.yf.bangchuang.activity;

import android.os.Message;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Uploads one compressed draft image. On success it records the URL and asks the handler for draft
 * index + 1.
 */
class IndexedUploadRunnable implements Runnable {
	final LifeShartNewActivity activity;
	private String url;
	private String picPath;
	private int index;
	
	public IndexedUploadRunnable(LifeShartNewActivity activity,String picPath,String url,int index) {
		this.activity=activity;
		this.url = url;
		this.picPath = picPath;
		this.index = index;
	}
	@Override
	public void run() {
		String url=submit_Data(picPath, this.url);
		// On failure the upload chain stops at this image: the loading is hidden and the user told.
		if(!"".equals(url)){
			activity.imagePaths.add(url);
			Message msg=new Message();
			msg.what=0;
			msg.arg1=index+1;
			activity.handler.sendMessage(msg);
		}else{
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					// Sending again uploads every picture anew, so the earlier replies go.
					activity.imagePaths.clear();
					activity.hideLoading();
					activity.showToast("上传失败，请重试！");
				}
			});
		}
	}
	
	/**
	 * Posts pic as the part named "pic". Only a 200 status returns the body; any other status or
	 * any exception returns "".
	 */
	public String submit_Data(String pic,String url) {
		String errorString = "";
		List<NameValuePair> list=new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("pic", pic));
		HttpClient httpClient = new DefaultHttpClient();
		BasicHttpContext httpContext = new BasicHttpContext();
		HttpPost httpPost = new HttpPost(url);

		try {
			org.apache.http.entity.mime.MultipartEntity multipartContent = new org.apache.http.entity.mime.MultipartEntity(org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE);
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getName().equalsIgnoreCase("pic")) {
					// If the key equals to "pic", the value is a file path
					// and is sent as a file part
					multipartContent.addPart(list.get(i).getName(),
							new org.apache.http.entity.mime.content.FileBody(
									new File(list.get(i).getValue())));
				} else {
					// Normal string data
					multipartContent.addPart(
							list.get(i).getName(),
							new org.apache.http.entity.mime.content.StringBody(list.get(i).getValue(), Charset
									.forName("UTF-8")));
				}
			}

			httpPost.setEntity(multipartContent);
			HttpResponse response = httpClient.execute(httpPost, httpContext);

			// The status code is written to activity.uploadStatus before the 200 check.
			activity.uploadStatus=response.getStatusLine().getStatusCode();
			if (activity.uploadStatus == HttpStatus.SC_OK) {
				errorString = EntityUtils.toString(response.getEntity());
			} 
		} catch (Exception e) {
			System.out.println("上传出错啦！");
			e.printStackTrace();
			try {
				return errorString;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return errorString;
	}
}
