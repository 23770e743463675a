/*
 * Receives contact user names from the chat SDK and turns each into a User with its header. It
 * adds four fixed list entries and stores the whole map both in application memory and in the
 * contact database. It then reports the sync result to the SDK helper, and starts event delivery
 * only if groups have already synced.
 */
package com.yf.bangchuang;

import android.content.Context;

import com.easemob.EMValueCallBack;
import com.yf.bangchuang.dao.ContactDao;
import com.yf.bangchuang.domain.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ContactSyncCallback implements EMValueCallBack<List<String>> {
    @Override
    public void onSuccess(List<String> value) {
        Context context = com.easemob.applib.controller.HXSDKHelper.getInstance().getAppContext();
        com.easemob.util.EMLog.d("roster", "contacts size: " + value.size());
        // Keyed by user name, so a server contact whose name equals one of the fixed keys below is
        // replaced by the fixed entry put later.
        Map<String, User> userlist = new HashMap<String, User>();
        for (String username : value) {
            User user = new User();
            user.setUsername(username);
            MainActivity.setContactHeader(username, user);
            userlist.put(username, user);
        }
        // 添加"申请与通知"
        User newFriends = new User();
        newFriends.setUsername("item_new_friends");
        newFriends.setNick(context.getString(R.string.Application_and_notify));
        userlist.put("item_new_friends", newFriends);
        // 添加"群聊"
        User groupUser = new User();
        String strGroup = context.getString(R.string.group_chat);
        groupUser.setUsername("item_groups");
        groupUser.setNick(strGroup);
        groupUser.setHeader("");
        userlist.put("item_groups", groupUser);
        // 添加"聊天室"
        User chatroomUser = new User();
        String strChatroom = context.getString(R.string.chat_room);
        chatroomUser.setUsername("item_chatroom");
        chatroomUser.setNick(strChatroom);
        chatroomUser.setHeader("");
        userlist.put("item_chatroom", chatroomUser);
        // 添加"Robot"
        User robotUser = new User();
        String strRobot = context.getString(R.string.robot_chat);
        robotUser.setUsername("item_robots");
        robotUser.setNick(strRobot);
        robotUser.setHeader("");
        userlist.put("item_robots", robotUser);
        // 存入内存
        BaseApplication.getApp().setContactList(userlist);
        // 存入db
        ContactDao dao = new ContactDao(context);
        // The map values become the rows saved, one per key, fixed entries included.
        List<User> users = new ArrayList<User>(userlist.values());
        dao.saveContactList(users);

        com.easemob.applib.controller.HXSDKHelper.getInstance().notifyContactsSyncListener(true);

        // Event delivery starts here only when group sync has already finished; otherwise a
        // finished contact sync alone does not start it.
        if (com.easemob.applib.controller.HXSDKHelper.getInstance().isGroupsSyncedWithServer()) {
            com.easemob.applib.controller.HXSDKHelper.getInstance().notifyForRecevingEvents();
        }

    }

    @Override
    public void onError(int error, String errorMsg) {
        // A failure only reports false to the sync listeners; the in-memory and stored contact
        // lists stay unchanged.
        com.easemob.applib.controller.HXSDKHelper.getInstance().notifyContactsSyncListener(false);
    }
}
