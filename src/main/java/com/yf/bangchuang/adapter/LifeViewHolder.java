/*
 * Holds the views of one post row. LifeListAdapter.getView fills it once per inflated row and
 * stores it as the row's tag, so later binds of a recycled row skip findViewById.
 */
package com.yf.bangchuang.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.view.ExpandGridView;
import com.yf.bangchuang.view.ListViewForScrollView;
import com.yf.bangchuang.view.PersonListView;
import com.yf.bangchuang.view.RoundImageView;

class LifeViewHolder
{
	final LifeListAdapter adapter;
	
	LifeViewHolder(LifeListAdapter adapter)
	{
		this.adapter = adapter;
	}
	

    RoundImageView avatar;

    TextView userName;

    TextView time;

    TextView contentText;
    
    /**
     * Made visible only when the adapter's type is 2.
     */
    TextView deleteText;
    
    ImageButton praiseButton;
    
    ImageButton commentButton;
    
    ImageView praiseIcon;
    
    /**
     * Filled from the post's goods list.
     */
    PersonListView voteNames;

    ListViewForScrollView commentList;

    ExpandGridView pictureGrid;
    
    /**
     * Hidden when the post has no comments and a good count of "0".
     */
    LinearLayout bottomLayout;
    
    RelativeLayout praiseLayout;
    
}
