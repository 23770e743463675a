/*
 * Dispatches actions on LifeOtherActivity by msg.what. Code 3 opens the comment input, 4 sends a
 * like, 5 opens the full-size photo, 6 opens a user's profile, and 7 asks to confirm a delete.
 * Codes 3 and 4 need a logged-in user and otherwise open LoginActivity for request code 2. When
 * the user is logged in, they store lifeId and selectedIndex on the activity, and the comment and
 * like tasks read these later. Any other code is ignored.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.yf.bangchuang.BaseApplication;

class LifeOtherHandler extends Handler {
    final LifeOtherActivity activity;

    LifeOtherHandler(LifeOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Cases 3 and 4 expect msg.obj as "text#number". For "123#4", lifeId is "123" and
            // selectedIndex is 4. The add-comment and like tasks use selectedIndex as the index into
            // lifeList.
            case 3:
                // A null UID means no one is logged in. The login screen opens, and the tapped
                // item is not remembered, so the user has to tap again after logging in.
                if(BaseApplication.loginUserModel.getUID()==null)
                {
                    Intent intentLogin=new Intent(activity,LoginActivity.class);
                    activity.startActivityForResult(intentLogin, 2);
                }else
                {
                    String data=msg.obj.toString();
                    activity.lifeId=data.split("#")[0];
                    // msg.obj must hold "#" followed by an integer; otherwise split or
                    // Integer.valueOf throws.
                    activity.selectedIndex=Integer.valueOf(data.split("#")[1]);
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                    // The soft keyboard is toggled, and the input panel is shown with focus on the
                    // comment box, so typing goes straight into the comment.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    activity.bottomLayout.setVisibility(View.VISIBLE);
                    activity.commentEdit.setFocusableInTouchMode(true);
                    activity.commentEdit.requestFocus();
                }
                break;
            case 4:
                if(BaseApplication.loginUserModel.getUID()==null)
                {
                    Intent intentLogin=new Intent(activity,LoginActivity.class);
                    activity.startActivityForResult(intentLogin, 2);
                }else
                {
                    String data=msg.obj.toString();
                    activity.lifeId=data.split("#")[0];
                    activity.selectedIndex=Integer.valueOf(data.split("#")[1]);
                    // sendLike is called only after both fields are set, because the like request
                    // reads them.
                    activity.sendLike();
                }
                break;
            case 5:
                //跳转到大图浏览
                activity.startActivity(new Intent(activity, LifePhotoActivity.class).putExtra("path", msg.obj.toString()));
                break;
            case 6:
                //跳转到用户详情
                activity.startActivity(new Intent(activity, OtherUserInfoActivity.class).putExtra("userid", msg.obj.toString()).putExtra("type", "2"));
                break;
            case 7:
                // The item id travels to bcAlertDialog as "id". The dialog is opened for result
                // with request code 3, so the user's answer comes back through onActivityResult.
                Intent intent = new Intent(activity,bcAlertDialog.class);
                intent.putExtra("msg", "是否确定要删除?");
                intent.putExtra("title", "提示");
                intent.putExtra("id",msg.obj.toString());
                activity.startActivityForResult(intent,3);
                break;
        }
    }
}
