/*
 * Handler tied to one ChatMessageAdapter that acts on three codes in message.what. Code 0 rebuilds
 * the adapter's message array from its conversation and redraws the list. Code 1 scrolls the chat
 * list to the last message. Code 2 scrolls it to the row given in arg1. Scrolling happens only
 * when the adapter's activity is a ChatActivity, and the no-argument super() binds the handler to
 * the creating thread's looper.
 */
package com.yf.bangchuang.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.yf.bangchuang.activity.ChatActivity;

class ChatHandler extends Handler {
    final ChatMessageAdapter owner;

    ChatHandler(ChatMessageAdapter adapter) {
        super();
        this.owner = adapter;
    }

    private void refreshMessages()
    {
        EMConversation conv;
        int i;
        // Replaces the adapter's array with a snapshot of the conversation's messages, sized to
        // the current count.
        owner.messages = owner.conversation.getAllMessages().toArray(new EMMessage[owner.conversation.getAllMessages().size()]);
        i = 0;
        while (i < owner.messages.length)
        {
            conv = owner.conversation;
            conv.getMessage(i);
            i++;
        }
        owner.notifyDataSetChanged();
    }

    public void handleMessage(Message message){
    	switch (message.what){
    	case 0:
    		refreshMessages();
    		break;
    	case 1:
    		if (owner.activity instanceof ChatActivity)
    		{
        
    			ListView listview = ((ChatActivity)owner.activity).getListView();
    			// The guard keeps setSelection from getting -1 on an empty list; with 5 messages
    			// the selection is 4.
    			if (owner.messages.length > 0)
    				listview.setSelection(owner.messages.length - 1);
    		}
    		break;
    	case 2:
    		int position = message.arg1;
    		if (owner.activity instanceof ChatActivity) {
        
    			ListView listview = ((ChatActivity)owner.activity).getListView();
    			listview.setSelection(position);
    		}
    		break;
    	 }
    }
    
	
}
