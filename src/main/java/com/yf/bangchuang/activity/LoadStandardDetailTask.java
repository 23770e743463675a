/*
 * Loads the standard detail pages of a project for ProjectInfoDetailActivity. The request sends
 * the project id and the logged-in user's UID, and the parsed ProjectDetailRet is stored in
 * activity.detailRet. On a "success" reply, the UI thread copies its msg into detailList, builds
 * the pager pages, selects the first page and records tab "0".
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.ProjectDetailRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class LoadStandardDetailTask extends AsyncTask<Void,Void,Boolean> {
    LoadStandardDetailTask(ProjectInfoDetailActivity outerActivity) {
        this.activity=outerActivity;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        activity.showLoading("正在获取项目详情");

    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return requestDetail(params);
    }


    @Override
    protected void onPostExecute(Boolean resultBoolean) {
        handleResult(resultBoolean);
    }

    // 获取项目详情信息
    protected Boolean requestDetail(
            Void... params) {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("proid", activity.proId);
        // A user who is not logged in (null UID) is sent as uid "0".
        if(BaseApplication.loginUserModel.getUID()==null) {
            jsonObject.addProperty("uid","0");
        } else {
            jsonObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
        }
        HttpResponse ret = null;
        String data = null;
        try {
            ret = activity.executeGet("api.php?token=YOUR_API_TOKEN&action=financestandarddetail&data=" + URLEncoder.encode(jsonObject.toString(),"UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Any non-null response returns true, because read and parse exceptions are only logged.
        // detailRet then keeps its earlier value, which handleResult checks for null.
        if (ret != null ) {
            try {
                data = EntityUtils.toString(ret.getEntity(), "utf-8");
                activity.detailRet = activity.gson.fromJson(data,ProjectDetailRet.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The loading dialog is hidden before the result is checked, so it closes on every path. A
     * reply whose ret is not "success" builds no pages and shows no message.
     */
    protected void handleResult(Boolean result) {
        activity.hideLoading();
        super.onPostExecute(result);
        if (result) {


            if(activity.detailRet!=null) {
                if("success".equals(activity.detailRet.getRet())) {
                    activity.detailList = activity.detailRet.getMsg();
                    activity.buildPages();
                    activity.pager.setCurrentItem(0);
                    activity.tabTitles.add("0");//默认第一个tab
                }
            } else {
                activity.showToast("服务器超时或连接失败！");
            }
        } else {
            activity.showToast("服务器超时或连接失败！");
        }
    }
    final ProjectInfoDetailActivity activity;
}
