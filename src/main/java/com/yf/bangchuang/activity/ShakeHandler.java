/*
 * Handles actions from rows of the shake screen: code 5 toggles following a user and code 6 opens
 * that user's profile.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ShakeHandler extends Handler {
    final ShakeActivity outer;

    ShakeHandler(ShakeActivity outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch ((msg.what)) {
            case 5:
                // msg.obj is split on # into uid, chat id, a field not read here, follow state and
                // row index; for example "12#abc#x#1#4" gives targetUid 12 and rowPosition 4.
                String[] parts = msg.obj.toString().split("#");
                outer.rowPosition = Integer.valueOf(parts[4]);
                outer.isAttention = parts[3];
                outer.targetUid = parts[0];
                outer.targetHxId = parts[1].trim();
                // A target whose chat id is empty or the text null first gets an account through
                // startHxAccountThread.
                if (!"".equals(outer.targetHxId)
                        && !"null".equals(outer.targetHxId)) {
                    outer.toggleAttention(parts[0]);
                } else {
                    outer.startHxAccountThread();
                }
                break;
            case 6:
                outer.startActivity(new Intent(outer,
                        OtherUserInfoActivity.class).putExtra("userid",
                        msg.obj.toString()).putExtra("type", "2"));
                break;
        }
    }
}
