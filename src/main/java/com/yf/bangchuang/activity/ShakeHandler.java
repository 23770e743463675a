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
                String[] tagArr = msg.obj.toString().split("#");
                outer.page = Integer.valueOf(tagArr[4]);
                outer.lastSearch = tagArr[3];
                outer.avatarUrl = tagArr[0];
                outer.pendingTag = tagArr[1].trim();
                if (!"".equals(outer.pendingTag)
                        && !"null".equals(outer.pendingTag)) {
                    outer.submitSearch(tagArr[0]);
                } else {
                    outer.startWorker();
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
