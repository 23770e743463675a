package com.yf.bangchuang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.yf.bangchuang.model.User;

import java.util.List;

/**
 * Line of the names of the users who liked a post, joined by commas; hidden when there are none.
 */
public class PersonListView extends TextView {

	public PersonListView(Context context) {
		super(context);
	}

	public PersonListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the names of the users from index start on. */
	public void setVoteList(List<User> users, int start) {
		StringBuilder names = new StringBuilder();
		if (users != null) {
			for (int i = Math.max(0, start); i < users.size(); i++) {
				if (names.length() > 0) {
					names.append("，");
				}
				names.append(users.get(i).getUsername());
			}
		}
		setText(names);
		setVisibility(names.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
