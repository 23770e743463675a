/*
 * Fetches how many people gave a project a score in each of eight bands and shows the counts as
 * labels and as a pie chart. The request runs off the UI thread with the project id and the user's
 * uid, or "0"; the body is kept in this task's replyText and parsed with org.json in
 * onPostExecute. Bands b0 to b7 cover 0-30 and then steps of ten up to 100. Only bands with a
 * count above zero become chart slices, and the activity's progressPercents, scoreLabels and
 * valueColors arrays are reallocated to the slice count.
 */
package com.yf.bangchuang.activity;

import android.graphics.Point;
import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.utils.ChartItem;
import com.yf.bangchuang.view.ChartView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class ScorePeriodTask extends AsyncTask<Void, Void, Boolean> {

	final ProjectScoreInfoActivity activity;
	// The reply stays with this task: the tasks started beside it would overwrite a shared field.
	String replyText = "";
	
	ScorePeriodTask(ProjectScoreInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return requestScorePeriod(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showScorePeriod(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		replyText = "";
	}

	protected Boolean requestScorePeriod(Void... params) {
		

		Boolean result = false;
		
		JsonObject object = new JsonObject();
		object.addProperty("proid", activity.projectId);
		if(BaseApplication.loginUserModel.getUID() == null)
		{
			object.addProperty("uid", "0");
		}else{
			object.addProperty("uid", BaseApplication.loginUserModel.getUID());
		}
		
		HttpResponse response = null;
		try {
			response = activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getscoreperioddetail&data=" + URLEncoder.encode(object.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		if (response != null)
		{
			try {
				replyText = EntityUtils.toString(response.getEntity(),"utf-8");
			} catch (com.google.gson.JsonSyntaxException e) {
				
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// True whenever a response arrived. A failed body read leaves replyText empty, which
			// the empty check below reports.
			result = true;
		}else
		{
			result = false;
		}
		
		return result;
	}

	protected void showScorePeriod(Boolean result) {
		
		super.onPostExecute(result);
		// The loading indicator is hidden before any check, so it also goes away on the failure
		// paths.
		activity.hideLoading();

		if (!result)
		{
			activity.showToast("服务器超时或连接失败！");
			return;
		}
		
		if ("".equals(replyText))
		{
			activity.showToast("服务器超时或连接失败！");
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(replyText);

			String ret = jsonObject.get("ret").toString();

			
			if ("success".equals(ret)) {
				
				JSONObject bandCounts = new JSONObject(jsonObject.get("msg").toString());
				
				
				
				// Each label shows a band's range and its count with the 人 suffix; a missing bN
				// key throws JSONException and ends in the toast.
				activity.item1View.setText("0-30分 "+ bandCounts.get("b0").toString() +"人");
				activity.item2View.setText("30-40分 "+ bandCounts.get("b1").toString() +"人");
				activity.item3View.setText("40-50分 "+ bandCounts.get("b2").toString() +"人");
				activity.item4View.setText("50-60分 "+ bandCounts.get("b3").toString() +"人");
				activity.item5View.setText("60-70分 "+ bandCounts.get("b4").toString() +"人");
				activity.item6View.setText("70-80分 "+ bandCounts.get("b5").toString() +"人");
				activity.item7View.setText("80-90分 "+ bandCounts.get("b6").toString() +"人");
				activity.item8View.setText("90-100分 "+ bandCounts.get("b7").toString() +"人");
				
				ChartView chart = (ChartView) activity.findViewById(R.id.other_mypin).findViewById(R.id.chartView);
				chart.setAntiAlias(true);
				// Each size is multiplied by activity.density, so the centre at (110, 100), radius
				// 70 and line length 10 scale with the screen; the start angle 15 is scaled the
				// same way.
				chart.setCenter(new Point((int) (activity.density * 110), (int) (activity.density * 100)));
				chart.setRadius((int) (activity.density * 70));
				chart.setStartAngle((int) (activity.density * 15));
				chart.setWizardLineLength((int) (activity.density * 10));
				// only non-empty score bands go into the pie chart; indexList keeps each band's color index
				List<String> counts = new ArrayList<String>();
				List<String> indexList = new ArrayList<String>();
				// Bands are checked in order b0 to b7, so slices keep ascending band order.
				if(Integer.valueOf(bandCounts.get("b0").toString())>0)
				{
					counts.add(bandCounts.get("b0").toString());
					indexList.add("0");
					
				}
				if(Integer.valueOf(bandCounts.get("b1").toString())>0)
				{
					counts.add(bandCounts.get("b1").toString());
					indexList.add("1");
				}
				if(Integer.valueOf(bandCounts.get("b2").toString())>0)
				{
					counts.add(bandCounts.get("b2").toString());
					indexList.add("2");
				}
				if(Integer.valueOf(bandCounts.get("b3").toString())>0)
				{
					counts.add(bandCounts.get("b3").toString());
					indexList.add("3");
				}
				if(Integer.valueOf(bandCounts.get("b4").toString())>0)
				{
					counts.add(bandCounts.get("b4").toString());
					indexList.add("4");
				}
				if(Integer.valueOf(bandCounts.get("b5").toString())>0)
				{
					counts.add(bandCounts.get("b5").toString());
					indexList.add("5");
				}
				if(Integer.valueOf(bandCounts.get("b6").toString())>0)
				{
					counts.add(bandCounts.get("b6").toString());
					indexList.add("6");
				}
				if(Integer.valueOf(bandCounts.get("b7").toString())>0)
				{
					counts.add(bandCounts.get("b7").toString());
					indexList.add("7");
				}
				
				// sum covers the kept bands only; when every band is zero the lists are empty, no
				// division happens and the chart gets zero slices.
				int sum = 0;
				for (String s : counts) {
					sum += Integer.valueOf(s);
				}
				activity.progressPercents = new float[counts.size()];
				activity.scoreLabels = new String[counts.size()];
				activity.valueColors = new int[counts.size()];
				for (int j = 0; j < counts.size(); j++) {
					// Worked example: counts 2 and 6 give sum 8, so the fractions are 0.25 and
					// 0.75.
					activity.progressPercents[j] = Float.valueOf(counts.get(j)) / sum;
					// Rounds to one decimal place: 1/3 gives 33.333, times 10 is 333.33, rounded
					// to 333, divided by 10 is 33.3, shown as "33.3%"; 0.25 shows as "25.0%".
					float percent = Math.round(10 * ((activity.progressPercents[j]) * 100)) / (float) 10;
					activity.scoreLabels[j] = percent + "%";
				}
				// Old slices are cleared before createCharts builds one item per kept band.
				chart.clearList();
				List<ChartItem> chartItems = chart.createCharts(counts.size());
				for (int index = 0; index < counts.size(); index++) {
					ChartItem chartItem = chartItems.get(index);
					// The colour comes from the band's own index in indexList, not the slice
					// position, so band b5 keeps colour 5 even when earlier bands are skipped.
					chartItem.setColor(activity.chartColors[Integer.valueOf(indexList.get(index))]);
					chartItem.setPercent(activity.progressPercents[index]);
					chartItem.setName(activity.scoreLabels[index]);
					chartItem.setFontSize(15);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			activity.showToast("服务器超时或连接失败！");
		}		
	}

}
