/*
 * Reloads the list of investors for the current project in ProjectInfoActivity. It clears
 * activity.replyText and shows a loading dialog, then requests getfinancelist on the worker thread
 * and stores the parsed ProjectFinanceListRet in activity.financeListRet. On the UI thread, a
 * "success" reply replaces activity.financeList, updates the investor count and rebuilds the
 * finance grid.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.model.ProjectFinanceListRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class LoadFinanceListTask extends AsyncTask<Void,Void,Boolean> {
    LoadFinanceListTask(ProjectInfoActivity outerActivity) {
        this.activity=outerActivity;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        activity.replyText= "";
        activity.showLoading("正在获取投资人列表...");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return requestFinanceList(params);
    }

    @Override
    protected void onPostExecute(Boolean resultBoolean) {
        handleResult(resultBoolean);
    }

    /**
     * Only proid is sent, as URL-encoded UTF-8 JSON. A read or parse exception returns false, so
     * the caller shows the connection toast instead of reading a half-set field.
     */
    protected Boolean requestFinanceList(
            Void... params) {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("proid", activity.projectId);

        String data = null;
        HttpResponse ret = null;
        try {
            ret = activity.executeGet("&action=getfinancelist&data=" + URLEncoder.encode(jsonObject.toString(),"UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // A response counts as success only if it is read and parsed; handleResult then checks
        // financeListRet.
        if (ret != null ) {
            try {
                data = EntityUtils.toString(ret.getEntity(), "utf-8");
                activity.financeListRet = activity.gson.fromJson(data,ProjectFinanceListRet.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return false;
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null financeListRet shows the connection toast. A non-null reply whose ret is not
     * "success" changes nothing and shows no message.
     */
    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        activity.hideLoading();
        if(result) {
            if(activity.financeListRet!=null) {
                if("success".equals(activity.financeListRet.getRet())) {
                    activity.financeList = activity.financeListRet.getMsg();
                    activity.investCountView.setText(""+activity.financeList.size());
                    activity.setupFinanceGrid();
                }
            } else {
                activity.showToast("服务器超时或连接失败！");
            }


        } else {
            activity.showToast("服务器超时或连接失败！");
        }
    }
    final ProjectInfoActivity activity;

}
