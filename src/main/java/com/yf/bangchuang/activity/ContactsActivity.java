package com.yf.bangchuang.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.ChatContactsAdapter;
import com.yf.bangchuang.model.GetLoginJson;
import com.yf.bangchuang.model.Person;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.model.UserListRet;
import com.yf.bangchuang.view.AssortView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * Friends list: the friends grouped by the first letter of their names with an A-Z bar, a search
 * box that filters them, a tap to chat (a chat account is created first for a friend who has
 * none), the count of phone-book friends, whose tap matches the phone book on the server and lists
 * the matches, and a "+" popup to add a friend.
 */
public class ContactsActivity extends BaseActivity {

	private static final String[] ASSORT_LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
			"     " };

	Gson gson = new Gson();
	UserListRet userListRet;
	GetLoginJson insertHxRet;
	String responseText = "";
	String mobileListText = "";

	/** The friend a chat is being opened with, while a chat account is created for them. */
	String hxId;
	String userId;
	String gender;
	String username;
	String avatar;

	EditText searchEdit;
	View clearButton;
	TextView friendCountTitle;
	TextView friendCountText;
	AssortView assortView;
	ExpandableListView contactListView;
	PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		ImageView backImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgback);
		TextView titleText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
		TextView addText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txtothers);
		titleText.setText("好友");
		addText.setText("添加");
		searchEdit = (EditText) findViewById(R.id.query);
		clearButton = findViewById(R.id.search_clear);
		friendCountTitle = (TextView) findViewById(R.id.txtfriendtitle);
		friendCountText = (TextView) findViewById(R.id.txtfriendcount);
		contactListView = (ExpandableListView) findViewById(R.id.elist);
		assortView = (AssortView) findViewById(R.id.assort);
		assortView.setAssort(ASSORT_LETTERS);
		assortView.setDensity(density);

		View popupView = LayoutInflater.from(this).inflate(R.layout.popup_contacts_add, null);
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupView.findViewById(R.id.rl_addfriend).setOnClickListener(new OpenAddFriendClickListener(this));
		popupView.setOnClickListener(new PopupDismissClickListener(this));

		backImage.setOnClickListener(new ContactsCloseClickListener(this));
		addText.setOnClickListener(new PopupCloseClickListener(this));
		clearButton.setOnClickListener(new ClearSearchClickListener(this));
		clearButton.setVisibility(View.INVISIBLE);
		searchEdit.addTextChangedListener(new ContactsSearchTextWatcher(this));
		searchEdit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				refreshUserList();
			}
		});
		findViewById(R.id.rl_phonefriends).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				executeTask(new PhoneMatchTask(ContactsActivity.this));
			}
		});
		contactListView.setOnChildClickListener(new ContactChildClickListener(this));
		assortView.setOnTouchAssortListener(new ContactsAssortTouchListener(this));

		refreshUserList();
		executeTask(new AttentionListTask(this));
		executeTask(new CheckFriendsTask(this));
	}

	/** Rebuilds the grouped list from the cached friends whose names hold the search text. */
	final void refreshUserList() {
		String key = searchEdit.getText().toString().trim();
		List<User> users = new ArrayList<User>();
		for (User user : BaseApplication.userListCache) {
			if (user.getUsername() != null && user.getUsername().contains(key)) {
				users.add(user);
			}
		}
		ChatContactsAdapter adapter = new ChatContactsAdapter(this, users);
		contactListView.setAdapter(adapter);
		assortView.setAssort(adapter.getAssort());
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			contactListView.expandGroup(i);
		}
	}

	/** Nothing left to do: clearing the search text already hides the button and rebuilds the list. */
	final void resetSearch() {
	}

	/** The cached friend with this name, or null. */
	static User findUser(String name) {
		for (User user : BaseApplication.userListCache) {
			if (name.equals(user.getUsername())) {
				return user;
			}
		}
		return null;
	}

	final void showAddFriendPopup() {
		popupWindow.showAtLocation(getWindow().getDecorView(), android.view.Gravity.TOP, 0, 0);
	}

	final String generateHxId() {
		return "bangc" + System.nanoTime();
	}

	/** Creates the chat account of the chosen friend off the main thread. */
	final void startHxRegistration() {
		new Thread(new HxAccountRegisterRunnable(this)).start();
	}

	/** The chat account exists: store it for the friend, then open the chat. */
	final void onRegisterSuccess() {
		executeTask(new HxIdUploadTask(this));
	}

	/** True for a non-empty run of digits. */
	static boolean isNumeric(String text) {
		return text.matches("[0-9]+");
	}

	/** The phone book's contacts with their numbers. */
	final List<Person> getPerson() {
		Map<String, List<String>> numbers = new LinkedHashMap<String, List<String>>();
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(0);
				if (!numbers.containsKey(id)) {
					numbers.put(id, new ArrayList<String>());
				}
				numbers.get(id).add(cursor.getString(1));
			}
			cursor.close();
		}
		List<Person> people = new ArrayList<Person>();
		for (List<String> phones : numbers.values()) {
			people.add(new Person(phones));
		}
		return people;
	}

	/**
	 * Blocking GET on getRequestUrl() + the "&action=" part; null when it fails. Runs off the main
	 * thread.
	 */
	final HttpResponse requestData(String action) {
		return blockingGet(BaseApplication.getApp().getRequestUrl() + action);
	}
}
