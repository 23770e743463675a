/*
 * Shows the user's chat conversations from EMChatManager in a list and lets the user delete them
 * through a long-press menu. Views and listeners are set up in onActivityCreated, unless the state
 * is being restored after a conflict. refresh refills the single conversations list in place; it
 * skips conversations without messages and sorts the rest by the time of their last message.
 * Because the adapter views that same list, a notify is enough to update it. A refresh runs on
 * resume and whenever the fragment is shown again. Header buttons send guests to login.
 */
package com.yf.bangchuang.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseFragment;
import com.yf.bangchuang.MainActivity;
import com.yf.bangchuang.R;
import com.yf.bangchuang.dao.MessageDao;
import com.yf.bangchuang.activity.ContactsActivity;
import com.yf.bangchuang.activity.LoginActivity;
import com.yf.bangchuang.adapter.ConversationListAdapter;
import com.yf.bangchuang.dialog.AddMenuPopupWindow;
import com.yf.bangchuang.domain.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 ** 创讯
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {

	View rootView;
	/**
	 * Kept from onCreateView.
	 */
	ViewGroup container;

	AddMenuPopupWindow moreMenu; 

	public RelativeLayout errorItem;
	public TextView errorText;

	private TextView closeText, titleText;
	private ImageView rightImage;
	private ListView conversationList;

	EditText searchEdit;
	ImageButton searchClearButton;

	/**
	 * Loaded from BaseApplication in initViews.
	 */
	private Map<String, User> contactMap;
	private InputMethodManager inputMethodManager;

	ConversationListAdapter conversationAdapter;
	/**
	 * Mirrors onHiddenChanged so that onResume does not refresh while the fragment is hidden;
	 * false until the first change.
	 */
	private boolean hidden;
	private int position = 0;// 长按记录
	
	private static int instanceCounter=0;
	/**
	 * 会话列表
	 */
	private List<EMConversation> conversations = new ArrayList<EMConversation>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
  
        this.container=container;
		rootView = inflater.inflate(R.layout.message_fragment, container,
				false);
		 
		return rootView;

	}

	/**
	 * If the fragment is restored with "isConflict" set, as written by onSaveInstanceState, the
	 * views, adapter and listeners are never set up.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false))
			return;
		initViews();

		initData();

	}

	@Override
	protected void initViews() {

		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		closeText = (TextView) rootView.findViewById(R.id.other_intitle)
				.findViewById(R.id.txtclose);
		titleText = (TextView) rootView.findViewById(R.id.other_intitle)
				.findViewById(R.id.txttitle);
		rightImage = (ImageView) rootView.findViewById(R.id.other_intitle)
				.findViewById(R.id.imgright);
		errorItem = (RelativeLayout) rootView
				.findViewById(R.id.rl_error_item);
		errorText = (TextView) errorItem.findViewById(R.id.tv_connect_errormsg);
		
		titleText.setText("创讯");
		contactMap = BaseApplication.getApp().getContactList();
		
		rightImage.setBackgroundResource(R.drawable.btn_news_add);
		conversationList = (ListView) rootView.findViewById(R.id.xListView);
		// The adapter is created only for logged-in users. For guests conversationAdapter stays
		// null, which refresh checks before notifying.
		if(BaseApplication.loginUserModel.getUID() != null){
		conversationAdapter = new ConversationListAdapter(getActivity(), 1,
				conversations);
 
		conversationList.setAdapter(conversationAdapter);
		}
		registerForContextMenu(conversationList);
		// The "can't chat with yourself" message text is resolved here and handed to the click
		// listener.
		conversationList.setOnItemClickListener(new ConversationClickListener(this,getResources().getString(R.string.Cant_chat_with_yourself)));
		searchEdit = (EditText) rootView.findViewById(R.id.search_intitle)
				.findViewById(R.id.query);
		searchEdit.setHint("搜索");
		searchClearButton = (ImageButton) rootView
				.findViewById(R.id.search_intitle)
				.findViewById(R.id.search_clear);   
				searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchClearButton.setOnClickListener(new ClearSearchClickListener(this));
	}

	/**
	 * Acts only when the window's soft input mode is not the hidden state and some view has focus.
	 * HIDE_NOT_ALWAYS leaves open a keyboard the user opened explicitly.
	 */
	void hideKeyboard() {
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getActivity()
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
	}

	/**
	 * delete_message removes the conversation together with its messages, while
	 * delete_conversation removes the conversation only (deleteMessages false). Both also delete
	 * the local record and take the row out of the adapter. The row comes from the
	 * AdapterContextMenuInfo position, which is valid because the menu is registered on
	 * conversationList.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean delete_conversation = false;
		boolean delete_message = false;
		if (item.getItemId() == R.id.delete_message) {
			delete_conversation = true;
			delete_message = true;
		} else if (item.getItemId() == R.id.delete_conversation) {
			delete_conversation = true;
			delete_message = false;
		}

		EMConversation tobeDeleteCons = conversationAdapter
				.getItem(((AdapterView.AdapterContextMenuInfo) item
						.getMenuInfo()).position);
		// 删除此会话
		EMChatManager.getInstance().deleteConversation(
				tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(),
				delete_message);
		// 删除数据库
		MessageDao db = new MessageDao(getActivity());
		db.deleteMessage(tobeDeleteCons.getUserName());
		conversationAdapter.remove(tobeDeleteCons);
		conversationAdapter.notifyDataSetChanged();

		// 更新消息未读数
		((MainActivity) getActivity()).updateUnreadLabel();

		return delete_conversation ? true : super.onContextItemSelected(item);
	}

	/**
	 * 刷新页面
	 */
	public void refresh() {
		// The list is cleared and refilled in place because the adapter holds this same list
		// object; assigning a new list would leave the adapter showing stale data.
		conversations.clear();
		conversations.addAll(loadConversations());
			if (conversationAdapter != null) {
				conversationAdapter.notifyDataSetChanged();
			}
	}
	/**
	 * Builds a new adapter over the same list and binds it. It is skipped while the list view is
	 * not yet bound.
	 */
	public void refreshAdapter()
	{
		Log.i("yyq", "mListView："+conversationList);
		if(conversationList != null){
			 
		conversationAdapter = new ConversationListAdapter(getActivity(),1,conversations);
		conversationAdapter.notifyDataSetChanged();
		conversationList.setAdapter(conversationAdapter);
		
		}

	}

	/**
	 * 获取所有会话
	 * 
	 * @return
	 */
	private List<EMConversation> loadConversations() {
		// 获取所有会话，包括陌生人
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		// 过滤掉messages size为0的conversation
		// 排序前记录每个会话最后一条消息的时间
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// Locking the Hashtable while iterating values() blocks its other synchronized operations,
		// so the SDK cannot change it mid-loop.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation
							.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		// If sorting throws, the exception is logged and the conversations are still returned in
		// their current order.
		try {
			sortConversations(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 */
	private void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
		// The order is defined entirely by ConversationTimeComparator over the recorded
		// last-message times.
		Collections.sort(conversationList, new ConversationTimeComparator(this));
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		if (!hidden) {
			refresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!hidden && !((MainActivity) getActivity()).isConflict) {
			refresh();
		}
	}

	/**
	 * "isConflict" takes precedence; "account_removed" is written only when there is no conflict.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (((MainActivity) getActivity()).isConflict) {
			outState.putBoolean("isConflict", true);
		} else if (((MainActivity) getActivity()).getCurrentAccountRemoved()) {
			outState.putBoolean("account_removed", true);
		}
	}
	/**
	 * Created once with the fragment and reused by every popup menu.
	 */
	private View.OnClickListener menuClickListener = new MessageFragmentClickListener(this); 
	@Override
	protected void initData() {
		closeText.setOnClickListener(this);
		rightImage.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
	}

	/**
	 * Both header buttons need a logged-in user. Each tap on the add icon builds a new popup,
	 * anchored below the activity's title bar view other_intitle.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.txtclose:
			if (BaseApplication.loginUserModel.getUID() == null) {
				openActivity(LoginActivity.class);
			} else {
				openActivity(ContactsActivity.class);
			}
			break;
		case R.id.imgright:
			if (BaseApplication.loginUserModel.getUID() == null) {

				openActivity(LoginActivity.class);
			} else {
				moreMenu = new AddMenuPopupWindow(getActivity(),
						menuClickListener);
				moreMenu.showAsDropDown(getActivity().findViewById(R.id.other_intitle)); 
			}
			break;

		}
	}

 

}
