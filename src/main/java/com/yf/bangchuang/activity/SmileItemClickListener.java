/*
 * Handles taps on the emoticon grid while the press-to-speak button is hidden. A normal item
 * appends the emoticon text looked up in SmileUtils. The delete item removes the emoticon or
 * single character before the cursor.
 */
package com.yf.bangchuang.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.yf.bangchuang.adapter.SmileAdapter;
import com.yf.bangchuang.utils.SmileUtils;

import java.lang.reflect.Field;

class SmileItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ChatActivity activity;
    private final SmileAdapter adapter;
    SmileItemClickListener(ChatActivity activity, SmileAdapter adapter)
    {
        this.activity=activity;
        this.adapter=adapter;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String filename = adapter.getItem(position);
		try {
			// 文字输入框可见时，才可输入表情
			// 按住说话可见，不让输入表情
			if (activity.pressToSpeakButton.getVisibility() != View.VISIBLE) {
				
				if (filename != "delete_expression") { // 不是删除键，显示表情
					// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
					Class clz = Class.forName("com.yf.bangchuang.utils.SmileUtils");
					// getField finds a public field named after the tapped item, and get(null)
					// reads it as a static field. An unknown name throws, and the exception is
					// caught below.
					Field field = clz.getField(filename);
					activity.inputEdit.append(SmileUtils.getSmiledText(activity,
							(String) field.get(null)));
				} else { // 删除文字或者表情
					if (!TextUtils.isEmpty(activity.inputEdit.getText())) {
						
						int selectionStart = activity.inputEdit.getSelectionStart();// 获取光标的位置
						if (selectionStart > 0) {
							String body = activity.inputEdit.getText().toString().substring(0, selectionStart);
							int lastIndexOf = body.lastIndexOf("[");// 获取最后一个表情的位置
							if (lastIndexOf != -1) {
								// For example, with text 'ab[xy]' and the cursor at 6, the last
								// '[' is at index 2. '[xy]' is deleted whole if SmileUtils holds
								// that key; otherwise only ']' is deleted.
								CharSequence cs = body.substring(lastIndexOf, selectionStart);
								if (SmileUtils.containsKey(cs.toString()))
									activity.inputEdit.getEditableText().delete(lastIndexOf, selectionStart);
								else
									activity.inputEdit.getEditableText().delete(selectionStart - 1, selectionStart);
							} else {
								activity.inputEdit.getEditableText().delete(selectionStart - 1, selectionStart);
							}
						}
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
