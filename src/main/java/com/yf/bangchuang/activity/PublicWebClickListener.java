/*
 * On click, reloads the activity's page according to typeId. Each known type sets the title text
 * and, where needed, itemId, refreshes the title, then calls that type's loader. Any other typeId
 * just calls loadPage.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class PublicWebClickListener implements View.OnClickListener {
    final PublicWebActivity activity;

    PublicWebClickListener(PublicWebActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if ("5".equals(this.activity.typeId)) {
            // itemId is the text after the last '=' in url, so a url ending in ?id=42 gives 42.
            // With the -1 limit, a url ending in '=' gives an empty itemId instead of the previous
            // field. A url without '=' is used whole.
            String[] split = this.activity.url.split("\\=", -1);
            this.activity.itemId = split[split.length - 1];
            this.activity.titleText = "每日早报";
            this.activity.refreshTitle();
            this.activity.loadReportPage();
        } else if ("7".equals(this.activity.typeId)) {
            this.activity.titleText = "与英雄干杯";
            this.activity.refreshTitle();
            this.activity.loadEventPage();
        } else if ("10".equals(this.activity.typeId)) {
            this.activity.titleText = "天使英雄汇";
            this.activity.refreshTitle();
            this.activity.loadEventPage();
        } else if ("8".equals(this.activity.typeId)) {
            // Types 8 and 9 reset itemId to "0" before loadPage; the default branch keeps the
            // current itemId and title.
            this.activity.itemId = "0";
            this.activity.titleText = "天使英雄";
            this.activity.refreshTitle();
            this.activity.loadPage();
        } else if ("9".equals(this.activity.typeId)) {
            this.activity.itemId = "0";
            this.activity.titleText = "创跑";
            this.activity.refreshTitle();
            this.activity.loadPage();
        } else if ("12".equals(this.activity.typeId)) {
            this.activity.titleText = this.activity.defaultTitle;
            this.activity.refreshTitle();
            this.activity.loadDefaultPage();
        } else {
            this.activity.loadPage();
        }
    }
}
