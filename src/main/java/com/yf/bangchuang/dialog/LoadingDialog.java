/*
 * Wraps BaseDialog with a flipping icon and a message line. The constructor sets the layout and
 * starts the icon animation at once, so it runs from construction rather than from show; setText
 * replaces the message afterwards, and dismiss does nothing while the dialog is not showing.
 */
package com.yf.bangchuang.dialog;

import android.content.Context;

import com.yf.bangchuang.BaseDialog;
import com.yf.bangchuang.R;
import com.yf.bangchuang.view.FlippingImageView;
import com.yf.bangchuang.view.HandyTextView;

/**
 * 闪烁loading,务必请在某一点之后调用dismiss函数
 */
public class LoadingDialog extends BaseDialog {
    /**
     * loading图标
     */
    private FlippingImageView loadingIcon;
    private HandyTextView loadingText;
    private String message = "";

    public LoadingDialog(Context context, String text) {
        super(context);
        message = text;
        init();
    }

    /**
     * 实例化对象的同时调用setContentView()
     */
    private void init() {
        setContentView(R.layout.common_flipping_loading_diloag);
        loadingIcon = (FlippingImageView) findViewById(R.id.loadingdialog_fiv_icon);
        loadingText = (HandyTextView) findViewById(R.id.loadingdialog_htv_text);
        loadingIcon.startAnimation();
        loadingText.setText(message);
    }

    public void setText(String text) {
        message = text;
        loadingText.setText(message);
    }

    @Override
    public void dismiss() {
        if (this.isShowing()) {
            super.dismiss();
        }
    }
}
