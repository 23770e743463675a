/*
 * Background job that posts one local picture as a multipart form field named "pic" to the given
 * URL and appends the server's reply body to LifeShartActivity.imagePaths. The status code is also
 * written to activity.uploadStatus from this worker thread. A failed request or a non-200 status
 * yields the empty string, which is still appended, so an empty entry in imagePaths marks a failed
 * upload.
 */
package com.yf.bangchuang.activity;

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

class PicUploadRunnable implements Runnable {
	final LifeShartActivity activity;
	private String url;
	private String picPath;
	private String tag;
	
	public PicUploadRunnable(LifeShartActivity activity,String picPath,String url,String tag) {
		this.activity=activity;
		this.url = url;
		this.picPath = picPath;
		this.tag = tag;
	}
	@Override
	public void run() {
		// submit_Data blocks until the request ends, and Android does not allow network calls on
		// the main thread, so run must execute on a worker thread.
		String image=submit_Data(picPath, url);
		com.google.gson.JsonObject parameter=new com.google.gson.JsonObject();
		parameter.addProperty("image", image);
		// imagePaths is shared with the activity and is written here from the worker thread.
		activity.imagePaths.add(image);
	}
	
	public String submit_Data(String pic,String url) {
		// Stays empty unless a 200 reply body is read, so the empty string is the failure value.
		String errorString = "";
		List<NameValuePair> list=new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("pic", pic));
		HttpClient httpClient = new DefaultHttpClient();
		BasicHttpContext httpContext = new BasicHttpContext();
		HttpPost httpPost = new HttpPost(url);

		try {
			org.apache.http.entity.mime.MultipartEntity multipartContent = new org.apache.http.entity.mime.MultipartEntity(org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE);
			for (int index = 0; index < list.size(); index++) {
				// The match ignores case, so a "PIC" entry would also be sent as a file part.
				if (list.get(index).getName().equalsIgnoreCase("pic")) {
					// If the key equals to "pic", the value is a file path
					// and is sent as a file part
					multipartContent.addPart(list.get(index).getName(),
							new org.apache.http.entity.mime.content.FileBody(
									new File(list.get(index).getValue())));
				} else {
					// Normal string data
					multipartContent.addPart(
							list.get(index).getName(),
							new org.apache.http.entity.mime.content.StringBody(list.get(index).getValue(), Charset
									.forName("UTF-8")));
				}
			}

			httpPost.setEntity(multipartContent);
			HttpResponse response = httpClient.execute(httpPost, httpContext);

			// The HTTP status code is stored in activity.uploadStatus before it is checked.
			activity.uploadStatus=response.getStatusLine().getStatusCode();
			if (activity.uploadStatus == HttpStatus.SC_OK) {
				// Without a charset in the entity, HttpClient decodes the body as ISO-8859-1.
				errorString = EntityUtils.toString(response.getEntity());
			} 
		} catch (Exception e) {
			System.out.println("上传出错啦！");
			e.printStackTrace();
			try {
				// Any exception, such as a missing file or a network error, returns the empty
				// string.
				return errorString;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} finally {
			// Runs on every path, including the early return, and closes the client's connections.
			httpClient.getConnectionManager().shutdown();
		}
		return errorString;
	}
}
