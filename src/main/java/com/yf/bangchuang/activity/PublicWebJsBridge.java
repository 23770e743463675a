/*
 * Takes text pushed from the page's JavaScript through getContent and acts on it according to the
 * activity's pageType. It either stores cleaned plain text in the activity's content field or, on
 * a success reply, shows a toast and closes the activity.
 */
package com.yf.bangchuang.activity;

import android.text.Html;
import android.webkit.JavascriptInterface;

final class PublicWebJsBridge {
    final PublicWebActivity publicWebActivity;

    PublicWebJsBridge(PublicWebActivity publicWebactivity) {
        this.publicWebActivity = publicWebactivity;
    }

    @JavascriptInterface
    public void getContent(String text) { //不要混淆此方法，否则H5取不到

        if ("5".equals(publicWebActivity.pageType)) {
            publicWebActivity.content = Html.fromHtml(text).toString().replace(publicWebActivity.stripText, "").trim();

            // Each line after the first is appended once more to content, which already holds
            // every line of the text.
            String[] lines = Html.fromHtml(text).toString().split("\r\n");
            for (int i = 0; i < lines.length; i++) {
                //坐标从0开始，则第1行的下标是0,后面几行是:1,2
                if (lines.length > 1) {// 大于1行就添加,加后面几行
                    if (i > 0) {
                        publicWebActivity.content += lines[i];
                    }
                }

            }

            // If a '1' appears past index 1, content is cut to start one character before it and
            // to drop its last character; e.g. "ab c123x" has '1' at index 4 and keeps
            // substring(3, 7), which is "c123".
            if (publicWebActivity.content.indexOf('1') > 1) {
                publicWebActivity.content = publicWebActivity.content.substring(publicWebActivity.content.indexOf('1') - 1,
                        publicWebActivity.content.length() - 1);

            }

        }

        if ("7".equals(publicWebActivity.pageType)) {
            publicWebActivity.content = Html.fromHtml(text).toString().replace(publicWebActivity.shareText, "").trim();
        }

        // Either success string closes the activity whatever the pageType; only types 3, 4 and 6
        // show a toast first.
        if ("成功".equals(text) || "\u00e6\u02c6\u0090\u00e5\u0160\u0178".equals(text)) {
            if ("3".equals(publicWebActivity.pageType)) {
                publicWebActivity.showToast("众创空间发布成功！");
            }
            if ("4".equals(publicWebActivity.pageType)) {
                publicWebActivity.showToast("创学院活动发布成功！");
            }
            if ("6".equals(publicWebActivity.pageType)) {
                publicWebActivity.showToast("接待日申请提交成功！");
            }
            publicWebActivity.finish();
        }

    }
}
