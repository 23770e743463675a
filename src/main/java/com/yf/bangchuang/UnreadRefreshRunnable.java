/*
 * Refreshes the activity's unread label, then the message fragment if it has been created.
 */
package com.yf.bangchuang;

class UnreadRefreshRunnable implements Runnable {
    final MainActivity activity;

    UnreadRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateUnreadLabel();
        if (activity.messageFragment != null) {
            activity.messageFragment.refresh();
        }
    }
}
