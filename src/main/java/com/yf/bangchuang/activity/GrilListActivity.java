/*
 * Shows a refreshable list of either interview or activity items (type "2" or "3") or space items
 * (any other type) in an XListView. onCreate picks the title, listType and the first task from the
 * "type" extra; tasks run through executeTask, and their results reach the list through the
 * handler built by GrilListHandler. Paging state (page, lastId, requestId, items) is reset
 * together on each pull-to-refresh and after every returned activity result. The city label opens
 * CityChoiceActivity; the chosen name is mapped to an id through ParameterDao, stored in the
 * application, and the space list is reloaded.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.GrilListAdapter;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.domain.Parameter;
import com.yf.bangchuang.model.GrilPartyModel;
import com.yf.bangchuang.model.GrilPartyRet;
import com.yf.bangchuang.view.XListView;
import com.yf.bangchuang.view.XListView.IXListViewListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class GrilListActivity extends BaseActivity implements OnClickListener, IXListViewListener{
    XListView listView;
    private ImageView imgLeftButton;
    private TextView cityText;
    private TextView titleText;
    private ImageView imgRightButton;
	GrilPartyRet partyRet;
    GrilListAdapter adapter;
    com.google.gson.Gson gson = new com.google.gson.Gson();
    String responseBody = "";
    List<GrilPartyModel> items = new ArrayList<GrilPartyModel>();
    /**
     * "0" means start from the beginning; every reload sets it back to "0" along with page 0.
     */
    String lastId = "0";
    String sortKey = "";
    String filterKey = "";
    /**
     * Static, so the count is shared by every instance of this activity; each reload increments it
     * and copies the new value into requestId.
     */
    private static int requestCounter = 0;
    int requestId = 0;
    int page = 0;
    String type = "0";
    /**
     * Set in onCreate: 1 for type "2", 2 for type "3", 3 for everything else.
     */
    int listType = 0;
    private ParameterDao parameterDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grilfang_list);

        listView = (XListView)findViewById(R.id.grills);
        imgLeftButton = (ImageView)findViewById(R.id.other_intitle).findViewById(R.id.imgleft);
        cityText = (TextView)findViewById(R.id.other_intitle).findViewById(R.id.txtclose);
        titleText = (TextView)findViewById(R.id.other_intitle).findViewById(R.id.txttitle);
        imgRightButton = (ImageView)findViewById(R.id.other_intitle).findViewById(R.id.imgright);
        imgLeftButton.setBackgroundResource(R.drawable.btn_back_n);
        imgRightButton.setBackgroundResource(R.drawable.btn_write);
        
		// A missing extra leaves type null; both equals checks then fail and the space list branch
		// runs.
		type = getIntent().getStringExtra("type");
        if("2".equals(type)){
        	cityText.setVisibility(View.GONE);
        	imgRightButton.setVisibility(View.GONE);
	        titleText.setText("创业专访");
	        listType = 1;
	        loadActivityList();
        }
        else if("3".equals(type)){
        	cityText.setVisibility(View.GONE);
        	imgRightButton.setVisibility(View.GONE);
	        titleText.setText("线下活动");
	        listType = 2;
	        loadActivityList();
        }
        else{
	        titleText.setText("众创空间");
	        listType = 3;
	        loadSpaceList();
	        cityText.setText(getCityName(BaseApplication.getApp().getCity()) + "");
        }
        
        bindListeners();

    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only request code 2 with data changes the city; for any result, including one for
    	// request 1 from ZCKJActivity, paging is reset and the space list is loaded again.
    	if(requestCode==2 && data != null){
    		String city = data.getStringExtra("city");
    		BaseApplication.getApp().setCity(getCityId(city));
    		cityText.setText(city + "");
    	}
    	page = 0;
        lastId = "0";
        requestId = ++requestCounter;
        items.clear();
		loadSpaceList();
    }
    
    /**
     * Scans the parameters of group "1" for a pid equal to areaId and returns its name, or a fixed
     * default text when none matches; areaId must not be null.
     */
    private String getCityName(String areaId){
   	 	parameterDao = new ParameterDao(GrilListActivity.this);
    	List<Parameter> plist = parameterDao.getParametersList("1");
    	for(Parameter param:plist){
    		if(areaId.equals(param.getPid()))
    			return param.getPname();
    	}
    	return "全部";
    }
    
    /**
     * Reverse of getCityName: matches on the name and returns its pid, or "0" when no name
     * matches, so an unknown city is stored as id "0".
     */
    private String getCityId(String areaName){
      	 parameterDao = new ParameterDao(GrilListActivity.this);
       	List<Parameter> plist = parameterDao.getParametersList("1");
       	for(Parameter param:plist){
       		if(areaName.equals(param.getPname()))
       			return param.getPid();
       	}
       	return "0";
       }

    private void loadSpaceList() {
    	YpListTask infoTask = new YpListTask(this);
    	executeTask(infoTask);
    }
    
    private void loadActivityList() {
    	GirlDataListTask infoTask = new GirlDataListTask(this);
    	executeTask(infoTask);
    }

	/**
	 * Ends both the refresh and load-more indicators and sets the refresh time label.
	 */
	private void stopListRefresh() {
	    listView.stopRefresh();;
	    listView.stopLoadMore();
	    listView.setRefreshTime("刚刚");
	}
	
	/**
	 * Appends path to the application's server URL; on a protocol or I/O error the stack trace is
	 * printed and null is returned, so callers must check for null.
	 */
	final HttpResponse httpGet(String path) {
        HttpGet httpget = new HttpGet(BaseApplication.getApp().getServerUrl() + path);
        HttpResponse response = null;
        try {
            response = BaseApplication.getApp().getHttpClient().execute(httpget);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
        
    }

    protected void bindListeners() {
        imgLeftButton.setOnClickListener(this);
        imgRightButton.setOnClickListener(this);
        cityText.setOnClickListener(this);

        // Pull-up loading starts disabled.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new GrilListItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.imgleft:
            finish();
            break;
        case R.id.txtclose:
            // The current city name is passed as "localcity"; the chosen city comes back under
            // request code 2.
            startActivityForResult(new Intent(GrilListActivity.this, CityChoiceActivity.class).putExtra("localcity", getCityName(BaseApplication.getApp().getCity())), 2);
            break;
        case R.id.imgright:
            // A null UID means no one is logged in: the login screen opens instead and nothing
            // else happens. Otherwise ZCKJActivity opens with id "0" under request code 1.
            if(BaseApplication.loginUserModel.getUID() == null){
                startActivity(new Intent(GrilListActivity.this, LoginActivity.class));
                return;
            }
            startActivityForResult(new Intent(GrilListActivity.this, ZCKJActivity.class).putExtra("id", "0"), 1);
            break;
        }
    }

    @Override
    public void onRefresh() {
    	// Resets paging and takes a new request number before reloading.
    	page = 0;
        lastId = "0";
        requestId = ++requestCounter;
        items.clear();
        // Only a type of exactly "1" reloads the space list here; every other value, including
        // "2", "3" and null, reloads the activity list.
        if("1".equals(type))
        	loadSpaceList();
        else
        	loadActivityList();
        stopListRefresh();
    }

    @Override
    public void onLoadMore() {
    	 if("1".equals(type))
         	loadSpaceList();
         else
         	loadActivityList();
        adapter.notifyDataSetChanged();
        stopListRefresh();
    }
    
    // Receives the results of the list tasks and fills the list.
    @SuppressLint("HandlerLeak")
    public Handler handler = new GrilListHandler(this);
    
	
}
