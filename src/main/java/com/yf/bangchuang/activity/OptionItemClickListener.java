/*
 * Handles a tap on a row of the option list: records the row's name as selectedValue, refreshes
 * the adapter so the highlight moves to that row, and copies the id and name at the same position
 * from whichever model list matches activity.type.
 */
package com.yf.bangchuang.activity;

import android.view.View;
import android.widget.AdapterView;

import com.yf.bangchuang.BaseApplication;

class OptionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final UserInfoCOIModifyctivity activity;

    OptionItemClickListener(UserInfoCOIModifyctivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
    	// position indexes nameList and the chosen model list alike, so both must hold the same
    	// entries in the same order and length; tapping row 2 takes nameList item 2 and model item
    	// 2.
    	activity.selectedValue = BaseApplication.nameList.get(position);
        activity.adapter.notifyDataSetChanged();
        // If the type matches none of the three strings, currentId and currentName keep their
        // old values.
        if ("\u57CE\u5E02".equals(activity.type)) {
            activity.currentId = BaseApplication.cityModels.get(position).getCityid();
            activity.currentName = BaseApplication.cityModels.get(position).getCityname();
        }
        if ("\u884C\u4E1A".equals(activity.type)) {
            activity.currentId = BaseApplication.industryModels.get(position).getIndustryid();
            activity.currentName = BaseApplication.industryModels.get(position).getIndustryname();
        }
        if ("\u804C\u4E1A".equals(activity.type)) {
            activity.currentId = BaseApplication.vocationModels.get(position).getVocaid();
            activity.currentName = BaseApplication.vocationModels.get(position).getVoname();
        }
    }
}
