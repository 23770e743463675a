/*
 * Handles a blacklist fetch result: on success it saves the returned list through the contact
 * manager, then signals listeners with true; on error it signals false.
 */
package com.yf.bangchuang;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMContactManager;

import java.util.List;

class BlackListSyncCallback implements EMValueCallBack<List<String>> {
    @Override
    public void onSuccess(List<String> value) {
        EMContactManager.getInstance().saveBlackList(value);
        com.easemob.applib.controller.HXSDKHelper.getInstance().notifyBlackListSyncListener(true);
    }

    @Override
    public void onError(int error, String errorMsg) {
        com.easemob.applib.controller.HXSDKHelper.getInstance().notifyBlackListSyncListener(false);
    }
}
