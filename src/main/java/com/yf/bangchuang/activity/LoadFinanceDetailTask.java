/*
 * Loads one financing project's detail for ProjectInfoActivity and fills the activity's views from
 * it. onPreExecute shows a loading dialog, requestDetail runs the GET on the worker thread and
 * stores the parsed ProjectRet in activity.projectRet, and handleResult reads that shared field
 * back on the UI thread. When filling succeeds, the task copies the picture and finance lists into
 * the activity, builds the finance grid and calls initData. It then calls loadInvestStatus only
 * for a logged-in user, and calls loadComments in every case.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.PictrueModel;
import com.yf.bangchuang.model.ProjectModel;
import com.yf.bangchuang.model.ProjectRet;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.utils.BitmapLoadTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class LoadFinanceDetailTask extends AsyncTask<Void,Void,Boolean> {
    LoadFinanceDetailTask(ProjectInfoActivity outerActivity) {
        this.activity=outerActivity;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        activity.showLoading("正在获取融资项目列表");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return requestDetail(params);
    }

    @Override
    protected void onPostExecute(Boolean resultBoolean) {
        handleResult(resultBoolean);
    }

    /**
     * Sends proid and type "1" as URL-encoded UTF-8 JSON in the data parameter. Any non-null
     * response returns true, even when reading or parsing threw, because those exceptions are only
     * logged. In that case projectRet keeps whatever it held before, possibly null, and
     * handleResult decides from it.
     */
    protected Boolean requestDetail(
            Void... params) {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("proid", activity.projectId);
        jsonObject.addProperty("type", "1");
        String data = null;
        HttpResponse ret = null;
        try {
            ret = activity.executeGet("&action=getfinancedetail&data=" + URLEncoder.encode(jsonObject.toString(),"UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        if (ret != null ) {
            try {
                data = EntityUtils.toString(ret.getEntity(), "utf-8");
                activity.projectRet = activity.gson.fromJson(data,ProjectRet.class);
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
     * There are four outcomes. False gives the connection toast, a null projectRet gives the same
     * toast, ret "error" gives the no-data toast, and any other ret fills the views from the first
     * entry of msg.
     */
    protected void handleResult(Boolean result) {

        super.onPostExecute(result);
        activity.hideLoading();
        if(result) {
            if(activity.projectRet!=null) {
                if("error".equals(activity.projectRet.getRet())) {

                    activity.showToast("未从服务器获得该项目数据！");
                } else {
                    // Any exception while filling in, such as an empty msg list or a null field,
                    // is logged and shown to the user. Views set before it stay as they are, and the later steps down
                    // to loadComments are skipped.
                    try {
                        ProjectModel projectModel = activity.projectRet.getMsg().get(0);
                        User user = projectModel.getUser();
                        activity.userNameView.setText(user.getUsername());
                        activity.userId = user.getUID();
                        // An empty trimmed avatar falls back to a built-in picture chosen by
                        // gender "男". Otherwise the view's tag is set to the same trimmed URL that
                        // BitmapLoadTask is given.
                        if ("".equals(user.getAvater().trim())) {
                            if ("男".equals(user.getGender())) {
                                activity.avatarView.setImageResource(R.drawable.ic_photo_man);
                            } else {
                                activity.avatarView.setImageResource(R.drawable.ic_photo_woman);
                            }
                        } else {
                            activity.avatarView.setTag(user.getAvater().trim());
                            BitmapLoadTask task = new BitmapLoadTask(activity, user.getAvater().trim());

                            task.execute(new View[]{activity.avatarView});
                        }
                        if ("男".equals(user.getGender())) {
                            activity.sexView.setImageResource(R.drawable.ic_male);
                        } else {
                            activity.sexView.setImageResource(R.drawable.ic_female);
                        }
                        activity.dateView.setText(projectModel.getCtime());
                        activity.cityView.setText(projectModel.getCityname());
                        activity.industryView.setText(projectModel.getIndustryname());
                        activity.projectNameView.setText(projectModel.getTitle());
                        // Intros longer than 46 characters are cut to their first 46 and followed
                        // by "...". Shorter intros are shown whole.
                        activity.projectContentView.setText(projectModel.getIntro().length() <= 46 ? projectModel.getIntro() : projectModel.getIntro().substring(0, 46) + "...");
                        activity.financeAmountView.setText((projectModel.getFinanceamount() + "万"));
                        // A null or non-numeric financeamount makes parseFloat throw, which lands
                        // in the catch below and shows the no-data toast.
                        float amount = Float.parseFloat(projectModel.getFinanceamount());
                        float nowMoney = 0;
                        if (projectModel.getNowmoney() == null) {
                            activity.currentMoneyView.setText("0万");
                        } else {
                            activity.currentMoneyView.setText(projectModel.getNowmoney() + "万");
                            nowMoney = Float.parseFloat(projectModel.getNowmoney());
                        }
                        // The percent is rounded to two decimals. For example, amount 30 with
                        // nowMoney 10 gives 33.333… × 100 = 3333.33, which rounds to 3333, then
                        // 3333 / 100 = 33.33, and the progress bar gets 33.
                        float percent = Math.round((nowMoney / amount * 100) * 100) / 100f;

                        activity.rateView.setText(("已投" + String.valueOf(percent) + "%"));
                        activity.progressBar.setProgress((int) percent);
                        // Up to 80% shows "融资中". Above that, leftday is shown in days. A null
                        // leftday concatenates to "null", so it falls back to "30天".
                        if (percent <= 80) {
                            activity.leftDayView.setText("融资中");
                        } else {
                            if ("null".equals((projectModel.getLeftday() + "").trim())) {
                                activity.leftDayView.setText("30天");
                            } else {
                                activity.leftDayView.setText("" + projectModel.getLeftday() + "天");
                            }

                        }
                        activity.equityView.setText("出让比例:" + projectModel.getEquity() + "%");

                        if (projectModel.getInvestnum() == null || "".equals(projectModel.getInvestnum())) {
                            activity.investedSharesView.setText("已认投份数:" + 0);
                        } else {
                            activity.investedSharesView.setText("已认投份数:" + (projectModel.getInvestnum()));
                        }

                        // The project has 40 shares in all. For example, investnum "12" leaves 28,
                        // and "45" gives -5, which is shown as 0. A non-numeric investnum makes
                        // Integer.valueOf throw into the catch below.
                        if (projectModel.getInvestnum() == null || "".equals(projectModel.getInvestnum())) {
                            activity.leftSharesView.setText("剩余份数:40");
                        } else {
                            int left = 40 - Integer.valueOf(projectModel.getInvestnum());
                            if (left > 0) {
                                activity.leftSharesView.setText("剩余份数:" + (left));
                            } else {
                                activity.leftSharesView.setText("剩余份数:" + (0));
                            }

                        }
                        // pictureList is the model's own list. When it is empty, one placeholder
                        // entry is added to it, so the banner pager still has a page.
                        activity.pictureList = projectModel.getPictrue();
                        if (activity.pictureList.size() == 0) {
                            PictrueModel testPicture = new PictrueModel();
                            testPicture.setPicpath("R.drawable.ic_bg_load");
                            activity.pictureList.add(testPicture);
                        }
                        // financeList is replaced by the project's finance entries, and the
                        // investor count and grid are set from it before initData runs.
                        activity.financeList = projectModel.getFinance();

                        activity.investCountView.setText("" + activity.financeList.size());
                        activity.setupFinanceGrid();


                        activity.initData();

                        // Only a logged-in user (non-null UID) triggers loadInvestStatus.
                        if (BaseApplication.loginUserModel.getUID() != null) {
                            activity.loadInvestStatus();
                        }
                        activity.loadComments();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        activity.showToast("未从服务器获得该项目数据！");
                    }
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
