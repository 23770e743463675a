/*
 * Keeps one comment TextView and a back-reference to its LifeCommentAdapter.
 */
package com.yf.bangchuang.adapter;

import android.widget.TextView;

class CommentViewHolder
{
	final LifeCommentAdapter adapter;
	
	CommentViewHolder(LifeCommentAdapter adapter)
	{
		this.adapter = adapter;
	}
	

    

    TextView commentText;
    
}
