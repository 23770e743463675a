/*
 * Message handler created with a SearchActivity and holding it in outer so that messages can reach
 * that activity.
 */
package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {
    final SearchActivity outer;

    SearchHandler(SearchActivity outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch ((msg.what)) {
        }
    }
}
