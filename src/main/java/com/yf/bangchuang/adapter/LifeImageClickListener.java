package com.yf.bangchuang.adapter;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.yf.bangchuang.activity.LifeActivity;
import com.yf.bangchuang.activity.LifeOtherActivity;

/*
 * 生活图片查看监听器
 */
class LifeImageClickListener implements OnItemClickListener{
	final LifeListAdapter adapter;
	
    private int position;
    
    LifeImageClickListener(LifeListAdapter adapter,int position)
    {
    	this.adapter = adapter;
    	
        this.position = position;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int picturePosition, long id) {
		// Sends what 5 with the post's raw '|'-separated image string, whichever picture was
		// tapped. picturePosition is not used, so the tapped index is not passed on.
		Message message = new Message();
    	message.what = 5;
    	message.obj = adapter.lifeList.get(position).getImage();
		
		if (adapter.type == 1) {

			((LifeActivity)adapter.context).handler.sendMessage(message);
		}
		if (adapter.type == 2 || adapter.type == 3) {

			((LifeOtherActivity)adapter.context).handler.sendMessage(message);
		}
		
	}
}
