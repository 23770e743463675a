/*
 * Reports a failed registration: hides the loading indicator unless the activity is finishing,
 * then shows a toast chosen from the EaseMobException's error code.
 */
package com.yf.bangchuang.activity;

class RegisterErrorRunnable implements Runnable {
    private final com.easemob.exceptions.EaseMobException error;
    final RegisterHxAccountRunnable outer;

    RegisterErrorRunnable(RegisterHxAccountRunnable outer, com.easemob.exceptions.EaseMobException error) {
        this.outer = outer;
        this.error = error;
    }

    @Override
    public void run() {
        if (!outer.activity.isFinishing()) {
            outer.activity.hideLoading();
        }
        int errorCode = error.getErrorCode();
        if (errorCode == -1001) {
            outer.activity.showToast("未能连接到服务器，请检查！");
        } else if (errorCode == -1015) {
            outer.activity.showToast("用户名已存在！");
        } else if (errorCode == -1021) {
            outer.activity.showToast("用户没有授权成功！");
        } else if (errorCode == -1025) {
            outer.activity.showToast("用户名不合法！");
        } else {
            outer.activity.showToast(error.getMessage());
        }
    }
}
