/*
 * Lists every group known to the local EMGroupManager cache through GroupAdapter, with
 * ChoiceGroupItemClickListener handling row taps. During setup it registers a GroupSyncListener
 * with HXSDKHelper and removes it in onDestroy. refresh starts one background thread per group,
 * each running GroupFetchRunnable with the group's id and list index. onResume rebuilds the
 * adapter from the cache.
 */
package com.yf.bangchuang.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.GroupAdapter;

import java.util.List;

public class ChoiceGroupActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created during construction on the main thread, so it posts to the main looper.
	 */
	Handler handler = new Handler();

	public static ChoiceGroupActivity instance;
	private ImageView backButton;
	private TextView titleText;
	private TextView othersText;
	private ListView listView;
	GroupAdapter adapter;

	protected List<EMGroup> groups;

	private GroupSyncListener syncListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_choice_group);

		initViews();

		bindListeners();

	}

	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.other_intitle).findViewById(
				R.id.imgback);
		titleText = (TextView) findViewById(R.id.other_intitle).findViewById(
				R.id.txttitle);
		othersText = (TextView) findViewById(R.id.other_intitle).findViewById(
				R.id.txtothers);

		othersText.setVisibility(View.GONE);

		// Read from the local cache, not fetched from the server.
		groups = EMGroupManager.getInstance().getAllGroups();

		titleText.setText("选择一个群");
		listView = (ListView) findViewById(R.id.xListView);
		adapter = new GroupAdapter(this, 1, groups);
		listView.setAdapter(adapter);

		syncListener = new GroupSyncListener(this);
        com.easemob.applib.controller.HXSDKHelper.getInstance().addSyncGroupListener(syncListener);
        
        com.easemob.applib.controller.HXSDKHelper.getInstance().isGroupsSyncedWithServer();
        
        // Runs after the adapter is attached, so refresh's null check passes and a fetch starts
        // for each group.
        refresh();

	}

	

	protected void bindListeners() {
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(new ChoiceGroupItemClickListener(
						this));

	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is reloaded on every resume, so on first launch the adapter is built twice,
		// once in initViews and once here.
		groups = EMGroupManager.getInstance().getAllGroups();
		adapter = new GroupAdapter(this, 1, groups);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so the helper keeps no reference to this finished
		// activity.
		if (syncListener != null) {
			com.easemob.applib.controller.HXSDKHelper.getInstance().removeSyncGroupListener(syncListener);
			syncListener = null;
		}

		super.onDestroy();

		instance = null;
	}

	public void refresh() {
		if (listView != null && adapter != null) {
			// One unbounded thread per group; each receives the group's id and its index in groups
			// as they were at call time.
			for (int i = 0; i < groups.size(); i++) {
				fetchGroupInfo(groups.get(i).getId(), i);
			}
		}
	}
	
	protected void fetchGroupInfo(final String groupid, final int position) {
		new Thread(new GroupFetchRunnable(ChoiceGroupActivity.this, groupid, position)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			this.finish();
			break;
		
		}

	}

}
