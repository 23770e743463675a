/*
 * Submits the current user's share subscription for a project and updates ProjectInfoActivity from
 * the reply. The worker thread sends proid, the logged-in UID and the share count typed into
 * investCountEdit, and keeps the raw reply in activity.replyText. The UI thread parses it with
 * org.json. On "success", it hides the input, recomputes the raised amount and percentage from the
 * returned num and the loaded projectRet, then reloads the finance list. On failure, it reacts to
 * the confirm field. projectRet must already be loaded, because the success path reads its first
 * msg entry.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.ProjectModel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class SubmitInvestTask extends AsyncTask<Void,Void,Boolean> {
    SubmitInvestTask(ProjectInfoActivity outerActivity) {
        this.activity=outerActivity;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        activity.replyText= "";
        activity.showLoading("正在提交认投申请...");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return requestSubmit(params);
    }

    @Override
    protected void onPostExecute(Boolean resultBoolean) {
        handleResult(resultBoolean);
    }

    /**
     * Any non-null response returns true. If reading the body throws, replyText stays "" as set in
     * onPreExecute.
     */
    protected Boolean requestSubmit(
            Void... params) {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("proid", activity.projectId);
        jsonObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
        jsonObject.addProperty("num", activity.investCountEdit.getText().toString());
        String data = null;
        HttpResponse ret = null;
        try {
            ret = activity.executeGet("&action=insertinvest&data=" + URLEncoder.encode(jsonObject.toString(),"UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        if (ret != null ) {
            try {
                // The raw body is kept in replyText and parsed later in handleResult on the UI
                // thread.
                activity.replyText = data = EntityUtils.toString(ret.getEntity(), "utf-8");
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

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        activity.hideLoading();
        if(result) {
            // onPreExecute cleared replyText, so "" here means no body was read.
            if(!"".equals(activity.replyText)) {

                try {
                    JSONObject jsonObject = new JSONObject(activity.replyText);

                    String ret = jsonObject.get("ret").toString();
                    if ("success".equals(ret)) {
                        // msg is itself a JSON object, whose num is the confirmed share count used
                        // below.
                        JSONObject msg = new JSONObject(jsonObject.get("msg").toString());

                        activity.investCountEdit.setVisibility(View.GONE);
                        // subscribeCount comes from the text the user typed. The figures after it
                        // use the server's num.
                        activity.subscribeCount = Integer.valueOf(activity.investCountEdit.getText().toString());

                        activity.userSharesView.setText("          已经认投份数：" + activity.subscribeCount+"份");
                        activity.submitButton.setText("申请领投");
                        ProjectModel projectModel = activity.projectRet.getMsg().get(0);
                        int num = Integer.valueOf(msg.get("num").toString());
                        float amount = Float.valueOf(projectModel.getFinanceamount());
                        // Each share is one fortieth of the finance amount, rounded to two
                        // decimals. For example, amount 200 with num 10 gives 200 / 40 × 10 =
                        // 50.0, and a percent of 50 / 200 × 100 = 25.0.
                        float nowAmount = Math.round((amount / 40f) * num * 100) / 100f;
                        // If the loaded project had no nowmoney, "0万" is shown even though
                        // nowAmount was computed.
                        if (projectModel.getNowmoney() == null) {
                            activity.currentMoneyView.setText("0万");
                        } else {
                            activity.currentMoneyView.setText(nowAmount + "万");
                        }
                        float percent = Math.round((nowAmount / amount * 100) * 100) / 100f;

                        activity.rateView.setText(("已投" + String.valueOf(percent) + "%"));
                        activity.progressBar.setProgress((int) percent);
                        if (percent <= 80) {
                            activity.leftDayView.setText("融资中");
                        } else {
                            // Unlike the detail load, leftday is shown as is, with no "30天"
                            // fallback.
                            activity.leftDayView.setText("" + projectModel.getLeftday() + "天");
                        }
                        activity.equityView.setText("出让比例:" + projectModel.getEquity() + "%");

                        activity.investedSharesView.setText("已认投份数:" + num);

                        // Only the literal string "null" keeps the full 40. Otherwise the
                        // remainder is 40 minus num, and values below 1 are shown as 0.
                        if ("null".equals(projectModel.getInvestnum())) {
                            activity.leftSharesView.setText("剩余份数:40");
                        } else {
                            int left = 40 - num;
                            if (left > 0) {
                                activity.leftSharesView.setText("剩余份数:" + (left));
                            } else {
                                activity.leftSharesView.setText("剩余份数:" + 0);
                            }

                        }
                        // Reloads the investor list from the server, so the grid and count include
                        // this subscription.
                        activity.loadFinanceList();
                    } else {
                        // On failure the confirm field picks the reaction: "0" opens
                        // OtherMoreActivity, 2 to 4 show review states. A missing confirm key
                        // throws JSONException, which ends with the failure toast.
                        if("0".equals(jsonObject.get("confirm").toString().trim())) {
                            activity.openActivity(OtherMoreActivity.class);
                        } else if("2".equals(jsonObject.get("confirm").toString().trim())) {
                            activity.showToast("投资信息正在审核中，请关注审核进度！");
                        } else if("3".equals(jsonObject.get("confirm").toString().trim())) {
                            activity.showToast("投资信息审核未通过，请关注具体原因，并重新提交！");
                        } else if("4".equals(jsonObject.get("confirm").toString().trim())) {
                            activity.showToast("资料已审核通过，未支付保证金！");
                        } else {
                            activity.showToast("数据提交失败，请重试！");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.showToast("数据提交失败，请重试！");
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
