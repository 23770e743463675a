package com.yf.bangchuang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.ChatContactsAdapter;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.model.UserListRet;
import com.yf.bangchuang.view.AssortView;


import org.apache.http.HttpResponse;

/**
 * Picks one friend from the friends list, grouped by initial with an A-Z bar. The choice goes to
 * the subclass as "name#hxid#avatar#sex#usertype": ForwardMessageActivity forwards a message to
 * them, VisitingcardActivity returns their card.
 */
public class ContactsForwardActivity extends BaseActivity {
	private static final String[] ASSORT_LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "     " };

	Gson gson = new Gson();
	UserListRet userListRet;
	AssortView assortView;
	ExpandableListView contactListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_forward);
		((TextView) findViewById(R.id.txttitle)).setText("选择好友");
		TextView addText = (TextView) findViewById(R.id.txtothers);
		addText.setText("添加");
		addText.setOnClickListener(new ForwardAddFriendClickListener(this));
		findViewById(R.id.imgback).setOnClickListener(new ForwardCloseClickListener(this));
		contactListView = (ExpandableListView) findViewById(R.id.elist);
		assortView = (AssortView) findViewById(R.id.assort);
		assortView.setAssort(ASSORT_LETTERS);
		assortView.setDensity(density);
		contactListView.setOnChildClickListener(new ForwardChildClickListener(this));
		assortView.setOnTouchAssortListener(new ForwardAssortTouchListener(this));
		refreshContactList();
		executeTask(new FollowersLoadTask(this));
	}

	/** Shows the cached friends by initial. */
	void refreshContactList() {
		ChatContactsAdapter adapter = new ChatContactsAdapter(this, BaseApplication.userListCache);
		contactListView.setAdapter(adapter);
		assortView.setAssort(adapter.getAssort());
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			contactListView.expandGroup(i);
		}
	}

	/** The cached friend with this name, or null. */
	User findUserByName(String name) {
		return ContactsActivity.findUser(name);
	}

	void selectUser(User user) {
		if (user == null || user.getHXID() == null || user.getHXID().length() == 0) {
			showToast("该好友还不能聊天");
			return;
		}
		confirmForward(user.getUsername() + "#" + user.getHXID() + "#" + nonNull(user.getAvater()) + "#"
				+ nonNull(user.getGender()) + "#" + nonNull(user.getUsertype()));
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	/** The chosen friend, "name#hxid#avatar#sex#usertype"; handed to applyCardInfo by default. */
	protected void confirmForward(String user) {
		applyCardInfo(user);
	}

	protected void applyCardInfo(String card) {
	}

	/** Blocking GET of getRequestUrl() + the "&action=" part; null when it fails. */
	HttpResponse requestApi(String action) {
		return blockingGet(BaseApplication.getApp().getRequestUrl() + action);
	}
}
