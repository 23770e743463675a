/*
 * Opens a detail screen when a trend item is tapped. The item's type picks the target: "1" opens
 * demand details, and anything else opens project details or a web page. The adapter's type
 * decides which activity the context is cast to, and so which screen is opened.
 */
package com.yf.bangchuang.adapter;

import android.content.Intent;
import android.view.View;

import com.yf.bangchuang.activity.DemandInfoActivity;
import com.yf.bangchuang.activity.MyProjectInfoActivity;
import com.yf.bangchuang.activity.OtherUserInfoActivity;
import com.yf.bangchuang.activity.ProjectAllInfoActivity;
import com.yf.bangchuang.activity.PublicWebActivity;
import com.yf.bangchuang.activity.SearchActivity;

/**
 * @Description: | 动态Adapter的Item的消息点击
 */
class MessageClickListener implements View.OnClickListener{
    
	/**
	 * Fixed when the listener is built, so it must be rebuilt whenever a row is bound to another
	 * position.
	 */
	private int position;
	
	final UserTrendsAdapter adapter;
	
	MessageClickListener(UserTrendsAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		//需求动态		
		if("1".equals(adapter.messages.get(position).getType())){
			// For each branch, the context must be the activity named in the cast, or the cast
			// throws. In this branch, adapter types other than 1, 2 and 3 open nothing.
			if(adapter.type == 1){
				((OtherUserInfoActivity)adapter.context).startActivity(new Intent(adapter.context, DemandInfoActivity.class).putExtra("cxid", adapter.messages.get(position).getCxid()));
			}	
			if(adapter.type == 2){
				((MyProjectInfoActivity)adapter.context).startActivity(new Intent(adapter.context, DemandInfoActivity.class).putExtra("cxid", adapter.messages.get(position).getCxid()));
			}		
			if(adapter.type == 3){
				((SearchActivity)adapter.context).startActivity(new Intent(adapter.context, DemandInfoActivity.class).putExtra("cxid", adapter.messages.get(position).getCxid()));
			}	
		}else{
			//项目动态
			if(adapter.type == 1){
				((OtherUserInfoActivity)adapter.context).startActivity(new Intent(adapter.context, ProjectAllInfoActivity.class).putExtra("projectid", adapter.messages.get(position).getCxid()).putExtra("type", "1"));
			}			
			// Types 2 and 5 both open the same project screen from MyProjectInfoActivity.
			if(adapter.type == 5 || adapter.type == 2){
				((MyProjectInfoActivity)adapter.context).startActivity(new Intent(adapter.context, ProjectAllInfoActivity.class).putExtra("projectid", adapter.messages.get(position).getCxid()).putExtra("type", "1"));
			}	
			if(adapter.type == 3){
				((SearchActivity)adapter.context).startActivity(new Intent(adapter.context, ProjectAllInfoActivity.class).putExtra("projectid", adapter.messages.get(position).getCxid()).putExtra("type", "1"));
			}			
			// The item's cxid is appended as the page id. The web screen gets type "2" and a fixed
			// title.
			if(adapter.type == 6){
				String url = "http://www.portal.example/index.php?m=Zckj&c=Index&a=view&refer=app&id="+adapter.messages.get(position).getCxid();
				((MyProjectInfoActivity)adapter.context).startActivity(new Intent(adapter.context, PublicWebActivity.class).putExtra("url", url).putExtra("type", "2").putExtra("title", "众创业空间详情"));
			}	
			// The title extra packs three values joined by "#": title, share content and picture.
			// For example, "A", "B" and "C" give "A#B#C". Adapter types outside 1, 2, 3, 5, 6 and
			// 7 do nothing in this branch.
			if(adapter.type == 7){
				String url = "http://www.portal.example/index.php?m=Cms&c=Article&a=lists&refer=app&id="+adapter.messages.get(position).getCxid();
				((MyProjectInfoActivity)adapter.context).startActivity(new Intent(adapter.context, PublicWebActivity.class)
																					.putExtra("url", url)
																					.putExtra("type", "5")
																					.putExtra("title", adapter.messages.get(position).getTitle()+"#"+adapter.messages.get(position).getSharecontent()+"#"+adapter.messages.get(position).getPic()));
			}	
		}
	}
	
}
