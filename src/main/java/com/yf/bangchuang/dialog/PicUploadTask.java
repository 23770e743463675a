/*
 * Uploads one image file to the server as the multipart part "pic" and stores the server's reply
 * as the registration avatar. run blocks on the network call, so it must not run on the main
 * thread; PicUploadThread starts it on its own thread. It writes owner.uploadStatus and reads
 * owner.requestCode. Unless that code is 10, it sends owner.handler a message with what 2 and obj
 * "y".
 */
package com.yf.bangchuang.dialog;

import android.os.Message;

import com.yf.bangchuang.BaseApplication;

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

class PicUploadTask implements Runnable{
	final SelectPicPopupWindow owner;
	private String url;
	private String filePath;
	
	
	public PicUploadTask(SelectPicPopupWindow selectPicPopupWindow,String filePath,String uploadUrl) {
		this.owner=selectPicPopupWindow;
		this.url=uploadUrl;
		this.filePath=filePath;
	}

	@Override
	public void run() {
		String reply=submit_Data(filePath,url);
		// On an exception or a non-200 status, reply stays "": the avatar is left as it was and no
		// message is sent.
		if("".equals(reply.trim())){
			return;
		}
		// The stored avatar is the trimmed body, so a body of only whitespace is skipped just like
		// an empty one.
		BaseApplication.registerModel.setAvater(reply.trim());
		if(owner.requestCode!=10){
			Message message=new Message();
			message.what=2;
			message.obj="y";
			// Calling sendMessage from this worker thread hands the message to the handler's own
			// thread.
			owner.handler.sendMessage(message);
		}
	}
	 public  String submit_Data(String filePath,String uploadUrl) {
		 	// Only the "pic" pair is added, so the loop below builds a single FileBody from the
		 	// path. A pair with any other name would become a UTF-8 StringBody.
		 	List<NameValuePair> params=new ArrayList<NameValuePair>(); 
			params.add(new BasicNameValuePair("pic", filePath));
			
			HttpClient httpClient = new DefaultHttpClient();
			BasicHttpContext httpContext = new BasicHttpContext();
			HttpPost httpPost = new HttpPost(uploadUrl);
			String reply = "";
			try {
				org.apache.http.entity.mime.MultipartEntity multipartEntity = new org.apache.http.entity.mime.MultipartEntity(
						org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE);
				// 设置请求参数
				for (int index = 0; index < params.size(); index++) {
					if (params.get(index).getName().equalsIgnoreCase("pic")) {
						org.apache.http.entity.mime.content.FileBody file = new org.apache.http.entity.mime.content.FileBody(
								new File(params.get(index).getValue()));
						multipartEntity.addPart(params.get(index).getName(),
								file);
					} else {
						org.apache.http.entity.mime.content.StringBody stringBody = new org.apache.http.entity.mime.content.StringBody(
								params.get(index).getValue(),
								Charset.forName("UTF-8"));
						multipartEntity
								.addPart(params.get(index).getName(), stringBody);
					}
				}
				httpPost.setEntity(multipartEntity);
				// 下面的代码则执行Post方法获得服务器端的状态
				HttpResponse response = httpClient.execute(httpPost, httpContext);
				// This worker thread writes the status to owner.uploadStatus before the body is
				// read.
				owner.uploadStatus = response.getStatusLine().getStatusCode();
				/*
				 * 如果提交以Post方式提交,然后这里返回200成功的状态代码.
				 */
				if (owner.uploadStatus == HttpStatus.SC_OK) {
					reply = EntityUtils.toString(response.getEntity());
				}
			} catch (Exception e) {
				// Errors are only logged; the method still returns reply, which is "" unless the
				// body was read.
				System.out.println("上传出错啦！");
				e.printStackTrace();
			} finally {
				// Each call makes its own DefaultHttpClient. Shutting down its connection manager
				// in finally releases it after success or failure alike.
				httpClient.getConnectionManager().shutdown();
			}
			return reply;
	    }
}
