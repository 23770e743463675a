/*
 * A pager page whose text travels in its arguments. This lets the framework recreate the fragment
 * with the no-argument constructor and still show the same text.
 */
package com.yf.bangchuang.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A pager page that shows one text, given to newInstance.
 */
public class TextFragment extends Fragment {
	private static final String KEY_TEXT = "text";

	public static Fragment newInstance(String text) {
		TextFragment fragment = new TextFragment();
		Bundle args = new Bundle();
		args.putString(KEY_TEXT, text);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView textView = new TextView(getActivity());
		textView.setGravity(Gravity.CENTER);
		// Requires creation through newInstance; otherwise getArguments returns null here.
		textView.setText(getArguments().getString(KEY_TEXT));
		return textView;
	}
}
