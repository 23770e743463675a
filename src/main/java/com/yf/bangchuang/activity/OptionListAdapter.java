/*
 * List adapter over the shared BaseApplication.nameList; each row shows one name, and the row
 * whose name equals the activity's selectedValue is drawn in the cusorange color.
 */
package com.yf.bangchuang.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;

public class OptionListAdapter extends BaseAdapter {
    final UserInfoCOIModifyctivity activity;
    private Context context;
    private LayoutInflater inflater;

    public OptionListAdapter(UserInfoCOIModifyctivity activity, Context context) {
    	this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public int getCount()
    {

        return BaseApplication.nameList.size();
    }

    public Object getItem(int position)
    {
        return BaseApplication.nameList.get(position);
    }

    public long getItemId(int position)
    {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call, so a row never carries the orange color over from
        // an earlier name; if inflater is null, null is returned.
        View itemView = null;
        if (inflater != null)
        {
            itemView = inflater.inflate(R.layout.simple_item, null);
            TextView textview = (TextView)itemView.findViewById(R.id.text1);
            String name = BaseApplication.nameList.get(position);
            textview.setText(name);
            // equals is called on selectedValue, so it must be set before the list is drawn.
            if (activity.selectedValue.equals(name))
                textview.setTextColor(activity.getResources().getColor(R.color.cusorange));
        }
        return itemView;
    }
}
