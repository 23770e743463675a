/*
 * Long-press handler for a chat row that opens ContextMenu for result with request code 3. It
 * passes the row position and the ordinal of Type.LOCATION as the type, and returns false so the
 * long press is reported as not consumed.
 */
package com.yf.bangchuang.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage.Type;
import com.yf.bangchuang.activity.ContextMenu;

class ContextMenuLongClickListener implements View.OnLongClickListener {
    private final int position;
    final ChatMessageAdapter adapter;

    ContextMenuLongClickListener(ChatMessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
    	adapter.activity.startActivityForResult(
    			new Intent(adapter.activity, ContextMenu.class)
    			.putExtra("position", position).putExtra("type", Type.LOCATION.ordinal()),
                3
        );
        return false;
    }
}
