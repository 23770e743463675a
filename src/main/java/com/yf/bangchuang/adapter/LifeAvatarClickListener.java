/*
 * Reports a tap on a post author's avatar or name: it builds a what-8 Message describing that
 * author and sends it to the hosting activity's handler, which is chosen by the adapter's type.
 */
package com.yf.bangchuang.adapter;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.yf.bangchuang.activity.LifeActivity;
import com.yf.bangchuang.activity.LifeOtherActivity;

/*
 * 用户查看监听器
 */
class LifeAvatarClickListener implements OnClickListener{
	final LifeListAdapter adapter;
	
    private int position;
    
    LifeAvatarClickListener(LifeListAdapter adapter,int position)
    {
    	this.adapter = adapter;
    	
        this.position = position;
    }

	@Override
	public void onClick(View v) {
		Message message = new Message();
    	message.what = 8;
    	// Fields are joined as uid#username#avatar#gender, read from the post at the position
    	// captured when the row was bound.
    	message.obj = adapter.lifeList.get(position).getUid() + "#" + adapter.lifeList.get(position).getUsername()+ "#" + adapter.lifeList.get(position).getAvater() + "#" + adapter.lifeList.get(position).getGender();
		// Type 1 needs a LifeActivity context, and types 2 and 3 need a LifeOtherActivity context;
		// any other type sends nothing.
		if (adapter.type == 1) {

			((LifeActivity)adapter.context).handler.sendMessage(message);
		}
		if (adapter.type == 2 || adapter.type == 3) {

			((LifeOtherActivity)adapter.context).handler.sendMessage(message);
		}
		
	}
}
