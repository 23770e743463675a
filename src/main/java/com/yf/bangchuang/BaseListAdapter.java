package com.yf.bangchuang;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: holds the application, the context, an inflater and the list that
 * getCount and getItem read; subclasses write getView.
 */
public abstract class BaseListAdapter extends BaseAdapter {
	protected BaseApplication application;
	public Context baseContext;
	protected LayoutInflater inflater;
	protected List list;

	public BaseListAdapter(BaseApplication application, Context context, List list) {
		this.application = application;
		this.baseContext = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
