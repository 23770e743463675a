/*
 * Watches the chat input box and swaps the voice button for the send button once there is text.
 * Outside chatType 1, it opens the group member picker when an '@' is typed at the start or after
 * a Chinese character or a space. A deletion that cuts into the last recorded mention removes that
 * whole mention. The shared suppressTextChange flag keeps these reactions from firing on the
 * watcher's own setText calls.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class AtMentionWatcher implements TextWatcher {
    final ChatActivity activity;
    AtMentionWatcher(ChatActivity activity)
    {

        this.activity=activity;
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(!TextUtils.isEmpty(s))
		{
			activity.voiceSwitchButton.setVisibility(android.view.View.GONE);
			activity.sendButton.setVisibility(android.view.View.VISIBLE);
		}
		else
		{
			activity.voiceSwitchButton.setVisibility(android.view.View.VISIBLE);
			activity.sendButton.setVisibility(android.view.View.GONE);
		}


		if(activity.chatType==1)return;//@只能用在群组聊天中
		try{	
			if(count>0)
			{
				if(activity.suppressTextChange==0)
				{
					// Worked example: typing '@' after '你' gives start=1 and count=1, so index 0
					// is tested for Chinese or a space and index 1 for '@'. When the '@' is the
					// first character, start+count is 1 and only the '@' test applies.
					if(start+count >1)
					{		
						//检查前一个字是不是汉字或空格，并且后一个字输入@符号
						if((ChatActivity.isChinese(s.toString().toCharArray()[start+count-2])
								||" ".equals(String.valueOf(s.toString().toCharArray()[start+count-2]))
								)
								&&"@".equals(String.valueOf(s.toString().toCharArray()[start+count-1])))
						{
							//显示@列表
							activity.suppressTextChange=1;
							activity.startActivityForResult(
									new Intent(activity, GroupUserListActivity.class),
									ChatActivity.REQUEST_CODE_AT_USER);
						}
					}
					else
					{
						if("@".equals(String.valueOf(s.toString().toCharArray()[start+count-1])))
						{
							//显示@列表
							activity.suppressTextChange=1;
							activity.startActivityForResult(
									new Intent(activity, GroupUserListActivity.class),
									ChatActivity.REQUEST_CODE_AT_USER);
						}
					}
				}
			}
			else
			{
				String startEndStr="";
				if(activity.mentionRecords.size()>0)
				{
					startEndStr=activity.mentionRecords.get(activity.mentionRecords.size()-1);
					String[] startEndStrArry=startEndStr.split("#");
					// Records hold 'start#end'. For example, 'hi' plus the mention 'Tom' became
					// 'hi@Tom ' with record '2#7', so deleting the trailing space (length 6) cuts
					// the text back to 'hi' and drops the record.
					if(activity.inputEdit.getText().toString().length()==Integer.valueOf(startEndStrArry[1])-1)//当前输入框字符串长度正好比记录的结束位置小1
					{
						//删除输入框文本,去除@内容
							activity.suppressTextChange=1;
							activity.inputEdit.setText(activity.inputEdit.getText().toString().substring(
									0, Integer.valueOf(startEndStrArry[0])));
							activity.moveCursorToEnd(activity.inputEdit);
							activity.mentionRecords.remove(activity.mentionRecords.size()-1);
							activity.suppressTextChange=0;

					}
				}
			}
		}
		catch(Exception e)
		{
			// Any exception clears the flag, so the '@' check is not left switched off.
			activity.suppressTextChange=0;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
