/*
 * Loads one book's detail for CollegeBookInfoActivity and fills its views. onPreExecute clears
 * responseBody and shows a loading indicator, and doInBackground sends {"bookid": bookId} to the
 * getbooksdetail action and keeps the raw reply text. onPostExecute hides the indicator and parses
 * that text with org.json rather than Gson. The views change only when "ret" is "success"; other
 * outcomes leave the screen as it was, with no toast.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.text.Html;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BookInfoLoadTask extends AsyncTask<Void, Void, Boolean> {
    final CollegeBookInfoActivity activity;
    BookInfoLoadTask(CollegeBookInfoActivity activity)
    {
    	
		super();
        this.activity = activity; 
        
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // Cleared first, so an empty responseBody after the request means no body was read.
        activity.responseBody = "";
        activity.showLoading("正在获取书箱详情...");
    }

    protected Boolean doInBackground(Void... params) {
        boolean doSuccess = false;
        JsonObject getBookObject = new JsonObject();
        // bookId is read from the activity on the background thread, so it must be set before the
        // task is executed.
        getBookObject.addProperty("bookid", activity.bookId);
    	HttpResponse httpResponse = null;
		try {
			httpResponse = activity.fetchResource("projectapi.php?token=YOUR_API_TOKEN&action=getbooksdetail&data="
			    	+ URLEncoder.encode(getBookObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        if (httpResponse != null) {
            try {
                String content = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                // Only the raw text is stored, and parsing waits for the UI thread; a failed read
                // leaves responseBody as the empty string set in onPreExecute.
                activity.responseBody=content;
            }catch (JsonSyntaxException e1) {
                e1.printStackTrace();
            }catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Set after any caught exception as well, so true only means a response object came
            // back.
            doSuccess = true;
        }

        return doSuccess;
    }

    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        // The indicator is hidden before any check, so it goes away whether or not the request
        // worked.
        activity.hideLoading();
        if (isSuccess) {
            if (!"".equals(activity.responseBody)) {
            	JSONObject json=null;
    			try {
    				json = new JSONObject(activity.responseBody);
    				String isok=json.getString("ret");
    				
    				if("success".equals(isok))
    				{
    					// msg is turned back into text and parsed as an array, and only its first
    					// element is used; an empty array makes getJSONObject(0) throw
    					// JSONException, which is caught, so the views stay unchanged.
    					JSONArray array=new JSONArray(json.get("msg").toString());
    					JSONObject book=array.getJSONObject(0);
    					ImageLoader.getInstance().displayImage(book.getString("pic"), activity.bookImage, activity.imageOptions);
    					activity.numText.setText(book.getString("zan"));
    					activity.projectNameText.setText("《"+book.getString("title")+"》");
    					// An empty username is replaced by a fixed placeholder label, and ctime
    					// follows after a single space.
    					activity.recommendText.setText("推荐者:"+("".equals(book.getString("username"))?"未知":book.getString("username"))+" "+book.getString("ctime"));
    					activity.authorText.setText("作者:"+book.getString("book_author"));
    					// Html.fromHtml renders the coloured label, and because reason is
    					// concatenated into the same markup, any tags inside it are rendered too.
    					activity.contentText.setText(Html.fromHtml("<font color='#FB7500'>推荐理由:</font>"+book.getString("reason")));
    				}
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}

            }
        }
    }
	    
}
