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
  
  HxRegisterCallback(RegisterTActivity paramRegisterTActivity)
  {
    this.activity = paramRegisterTActivity;
  }
  
  public void onError(int paramInt, String paramString)
  {
    this.activity.runOnUiThread(new ShowErrorRunnable(this, paramString));
  }
  
  public void onProgress(int paramInt, String paramString)
  {
  }
  
  public void onSuccess()
  {
    try
    {
      HeroUserDao localHeroUserDao = new HeroUserDao(this.activity);
      List<HeroUser> localList = localHeroUserDao.getHeroUserList();
      if (localList.size() > 0)
        localHeroUserDao.deleteHeroUser(localList.get(0).getUsername());
      if (localHeroUserDao.getHeroUserList().size() == 0)
      {
        HeroUser localHeroUser = new HeroUser();
        localHeroUser.setHXID(BaseApplication.loginUserModel.getHXID());
        localHeroUser.setUsername(BaseApplication.loginUserModel.getUsername());
        localHeroUser.setUID(BaseApplication.loginUserModel.getUID());
        localHeroUser.setPassword(Md5Util.GetMD5Code(this.activity.passwordEdit.getText().toString().trim()));
        localHeroUser.setHxpassword(Md5Util.GetMD5Code(this.activity.passwordEdit.getText().toString().trim()));
        localHeroUserDao.saveHeroUser(localHeroUser);
      }
      else
      {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("hxid", BaseApplication.loginUserModel.getHXID());
        localContentValues.put("username", BaseApplication.loginUserModel.getUsername());
        localContentValues.put("hxpassword", Md5Util.GetMD5Code(this.activity.passwordEdit.getText().toString().trim()));
        localContentValues.put("password", Md5Util.GetMD5Code(this.activity.passwordEdit.getText().toString().trim()));
        localHeroUserDao.updateUserHero(BaseApplication.loginUserModel.getUID(), localContentValues);
      }
      EMGroupManager.getInstance().loadAllGroups();
      EMChatManager.getInstance().loadAllConversations();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      this.activity.runOnUiThread(new HxRegisterLogoutRunnable(this));
      return;
    }
    this.activity.runOnUiThread(new HxRegisterLoginSuccessRunnable(this));
    this.activity.finish();
  }
}
