/*
 * When the confirm button is clicked, returns the edit field's current text to the calling
 * activity as the "data" extra with RESULT_OK, then closes the editor.
 */
package com.yf.bangchuang.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class EditConfirmClickListener implements OnClickListener {
    final EditActivity activity;

    EditConfirmClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // setResult must come before finish, or the caller would not receive the text.
        activity.setResult(Activity.RESULT_OK,
                new Intent().putExtra("data", activity.editText.getText().toString()));
        activity.finish();
    }
}
