/*
 * On a comment-button tap, sends what 3 with "id#position" to the hosting activity's handler: a
 * LifeActivity for type 1, and a LifeOtherActivity for types 2 and 3.
 */
package com.yf.bangchuang.adapter;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.yf.bangchuang.activity.LifeActivity;
import com.yf.bangchuang.activity.LifeOtherActivity;

/*
 * 评论监听器
 */
class LifeListCommentClickListener implements OnClickListener{
	final LifeListAdapter adapter;
	
    private int position;
    
    LifeListCommentClickListener(LifeListAdapter adapter,int position)
    {
    	this.adapter = adapter;
    	
        this.position = position;
    }

	@Override
	public void onClick(View v) {
		Message message = new Message();
    	message.what = 3;
    	// The position is the list index captured when the row was bound.
    	message.obj = adapter.lifeList.get(position).getID()+"#"+position;
    	
		if (adapter.type == 1) {

			((LifeActivity)adapter.context).handler.sendMessage(message);
		}
		if (adapter.type == 2 || adapter.type == 3) {

			((LifeOtherActivity)adapter.context).handler.sendMessage(message);
		}
		
	}
}
