/*
 * Shows a full-screen popup listing enrollments parsed from a JSON array held in
 * BaseApplication.registerModel's name field. The constructor inflates the layout, turns each
 * array element into a DemandModel, shows how many there are and hands the list to a
 * DemandDialogAdapter on an XListView with pull loading and pull refresh turned off, then sizes
 * and styles the popup.
 */
package com.yf.bangchuang.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.DemandDialogAdapter;
import com.yf.bangchuang.model.DemandModel;
import com.yf.bangchuang.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DemandDialog extends PopupWindow implements
View.OnClickListener{

	private Context context;
	private View contentView;
	
	private TextView nameView;
	private TextView countView;
	private XListView listView;
	Gson gson=new Gson();
	private DemandDialogAdapter adapter;
	String text="";
	public List<DemandModel> demands = new ArrayList<DemandModel>();
	
	public DemandDialog(BaseApplication application,Activity activity,View.OnClickListener listener){
		super(activity);
		this.context = activity;
		
		LayoutInflater mLayoutInflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = mLayoutInflator.inflate(R.layout.alert_dialog_jdrybm_layout, null);
		
		nameView = (TextView) contentView.findViewById(R.id.name);
		countView = (TextView) contentView.findViewById(R.id.txtcount);
		
		listView = (XListView) contentView.findViewById(R.id.hls);
		listView.setPullLoadEnable(false);
		// 禁用下拉刷新功能
		listView.setPullRefreshEnable(false);
		
		

		try {
			// Each element needs enroname, enrotimeframe and enroproname, the time getting the
			// reception-time label as prefix; a missing key or text that is not an array throws
			// JSONException, which is only logged, leaving entries parsed so far in demands but
			// the count text and adapter unset.
			JSONArray enrollments = new JSONArray(BaseApplication.registerModel.getName());
			for(int i=0;i<enrollments.length();i++){
				JSONObject enrollment = enrollments.getJSONObject(i);

				DemandModel item = new DemandModel();
				item.setName(enrollment.getString("enroname"));
				item.setDate("接待时间:"+enrollment.getString("enrotimeframe"));
				item.setTitle(enrollment.getString("enroproname"));
				demands.add(item);
			}
			
			// The count is the number of parsed entries followed by the character for people, so
			// three entries give "3人".
			countView.setText(String.valueOf(demands.size())+"人");
			adapter = new DemandDialogAdapter(application, this.context, demands);
			listView.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 0x60000000 is black at alpha 0x60, a translucent dim behind the content.
		this.setBackgroundDrawable(new ColorDrawable(0x60000000));
		
		contentView.setOnClickListener(new DismissClickListener(this));
	}

	@Override
	public void onClick(View view) {
	}
}
