/*
 * On a tap on a user entry, sends a what-5 Message describing that user to the handler of
 * whichever activity hosts the AttentionAdapter. The adapter's mode decides which activity the
 * context is cast to; a mode outside 1 to 5 sends nothing.
 */
package com.yf.bangchuang.adapter;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.yf.bangchuang.activity.AttentionActivity;
import com.yf.bangchuang.activity.CollegeMyKnowListActivity;
import com.yf.bangchuang.activity.GoddessListActivity;
import com.yf.bangchuang.activity.NearbyActivity;
import com.yf.bangchuang.activity.ShakeActivity;

/*
 * 关注查看监听事件
 */
class UserClickListener implements OnClickListener
{
	final AttentionAdapter adapter;
	
	
	private int position;
	
    UserClickListener(AttentionAdapter adapter,int position)
    {
    	this.adapter = adapter;
    	
        this.position = position;
    }

    public void onClick(View v)
    {
        Message message = new Message();
        message.what = 5;
        // Fields are joined as uid#hxid#username#isattention#position, taken from the user at the
        // position captured when the row was bound.
        message.obj = adapter.users.get(position).getUID()+ "#"+adapter.users.get(position).getHXID()+ "#" + adapter.users.get(position).getUsername()+ "#" +adapter.users.get(position).getIsattention()+"#"+position;
        
        // Modes 1 and 5 both expect an AttentionActivity context.
        if(adapter.mode == 1){
        	((AttentionActivity)adapter.context).handler.sendMessage(message);
        }
        if(adapter.mode == 2){
        	((ShakeActivity)adapter.context).handler.sendMessage(message);
        }
        
        if(adapter.mode == 3){
        	((NearbyActivity)adapter.context).handler.sendMessage(message);
        }
        // Mode 4 serves two hosts: a CollegeMyKnowListActivity gets the message on its handler,
        // and any other context is cast to GoddessListActivity and gets it on its uiHandler.
        if(adapter.mode == 4){
        	if (adapter.context instanceof CollegeMyKnowListActivity) ((CollegeMyKnowListActivity) adapter.context).handler.sendMessage(message);
        	else ((GoddessListActivity)adapter.context).uiHandler.sendMessage(message);
        }
        if(adapter.mode == 5){
        	((AttentionActivity)adapter.context).handler.sendMessage(message);
        }
        
        
    }
}
