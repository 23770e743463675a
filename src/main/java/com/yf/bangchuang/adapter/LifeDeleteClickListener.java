/*
 * On click, sends a what-7 Message holding the post's ID to the LifeOtherActivity handler.
 * LifeListAdapter attaches it only for type 2, and the context must be a LifeOtherActivity or the
 * cast fails.
 */
package com.yf.bangchuang.adapter;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.yf.bangchuang.activity.LifeOtherActivity;

/**
 * 删除图片
 *
 */
class LifeDeleteClickListener  implements OnClickListener{
	final LifeListAdapter adapter;
	
    private int position;
    
    LifeDeleteClickListener(LifeListAdapter adapter,int position)
    {
    	this.adapter = adapter;
    	
        this.position = position;
    }

	@Override
	public void onClick(View v) {
		Message message = new Message();
    	message.what = 7;
    	message.obj = adapter.lifeList.get(position).getID();

    	((LifeOtherActivity)adapter.context).handler.sendMessage(message);
		
		
	}
}
