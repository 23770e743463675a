/*
 * Receives the result of a chat account call and, on success, stores the new account locally
 * before closing the registration screen. UI work from either callback is posted through
 * runOnUiThread. On success it replaces the first stored HeroUser with one built from
 * loginUserModel and the typed password, loads groups and conversations, then posts the success
 * runnable. Any exception posts the logout runnable instead and leaves the activity open.
 */
package com.yf.bangchuang.activity;

import android.content.ContentValues;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.dao.HeroUserDao;
import com.yf.bangchuang.model.HeroUser;
import com.yf.bangchuang.utils.Md5Util;

import java.util.List;

class HxRegisterCallback
  implements EMCallBack
{
  final RegisterTActivity activity;
  
  HxRegisterCallback(RegisterTActivity activity)
  {
    this.activity = activity;
  }
  
  public void onError(int code, String message)
  {
    this.activity.runOnUiThread(new ShowErrorRunnable(this, message));
  }
  
  public void onProgress(int progress, String status)
  {
  }
  
  public void onSuccess()
  {
    try
    {
      HeroUserDao heroUserDao = new HeroUserDao(this.activity);
      List<HeroUser> heroUsers = heroUserDao.getHeroUserList();
      // Only the first stored entry is removed, so with at most one stored user the list is now
      // empty and the save branch runs; with more entries the update branch edits the row for the
      // current UID.
      if (heroUsers.size() > 0)
        heroUserDao.deleteHeroUser(heroUsers.get(0).getUsername());
      if (heroUserDao.getHeroUserList().size() == 0)
      {
        HeroUser heroUser = new HeroUser();
        heroUser.setHXID(BaseApplication.loginUserModel.getHXID());
        heroUser.setUsername(BaseApplication.loginUserModel.getUsername());
        heroUser.setUID(BaseApplication.loginUserModel.getUID());
        // Both password columns receive the same MD5 hash of the trimmed password text.
        heroUser.setPassword(Md5Util.GetMD5Code(this.activity.passwordEdit.getText().toString().trim()));
        heroUser.setHxpassword(Md5Util.GetMD5Code(this.activity.passwordEdit.getText().toString().trim()));
        heroUserDao.saveHeroUser(heroUser);
      }
      else
      {
        ContentValues values = new ContentValues();
        values.put("hxid", BaseApplication.loginUserModel.getHXID());
        values.put("username", BaseApplication.loginUserModel.getUsername());
        values.put("hxpassword", Md5Util.GetMD5Code(this.activity.passwordEdit.getText().toString().trim()));
        values.put("password", Md5Util.GetMD5Code(this.activity.passwordEdit.getText().toString().trim()));
        heroUserDao.updateUserHero(BaseApplication.loginUserModel.getUID(), values);
      }
      EMGroupManager.getInstance().loadAllGroups();
      EMChatManager.getInstance().loadAllConversations();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.activity.runOnUiThread(new HxRegisterLogoutRunnable(this));
      return;
    }
    this.activity.runOnUiThread(new HxRegisterLoginSuccessRunnable(this));
    // Only reached when storing succeeded; the error path returns before closing the activity.
    this.activity.finish();
  }
}
