// Stand-in for the chat SDK's helper library (in-process): tells the user of a new message with
// vibration, a tone and a status bar notification whose texts and intent come from the app's
// HXNotificationInfoProvider.
package com.easemob.applib.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;

public class HXNotifier {
	public interface HXNotificationInfoProvider {
		String getDisplayedText(EMMessage message);

		String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

		String getTitle(EMMessage message);

		int getSmallIcon(EMMessage message);

		Intent getLaunchIntent(EMMessage message);
	}

	private static final int NOTIFY_ID = 341;
	private static final String CHANNEL = "chat";
	/** The app context. */
	protected Context appContext;
	protected HXNotificationInfoProvider provider;

	public HXNotifier init(Context context) {
		appContext = context;
		return this;
	}

	public void setNotificationInfoProvider(HXNotificationInfoProvider provider) {
		this.provider = provider;
	}

	public synchronized void onNewMsg(EMMessage message) {
		if (EMChatManager.getInstance().isSlientMessage(message)) {
			return;
		}
		sendNotification(message, EasyUtils.isAppRunningForeground(appContext));
		viberateAndPlayTone(message);
	}

	/** Posts the notification for the message, in the foreground too. */
	protected void sendNotification(EMMessage message, boolean isForeground) {
		String text = null;
		String latest = null;
		String title = null;
		int icon = 0;
		Intent intent = null;
		if (provider != null) {
			text = provider.getDisplayedText(message);
			// The counts are fixed at one user and one message here, whereas the library's
			// notifier passes how many users and messages it has notified of.
			latest = provider.getLatestText(message, 1, 1);
			title = provider.getTitle(message);
			icon = provider.getSmallIcon(message);
			intent = provider.getLaunchIntent(message);
		}
		if (text == null) {
			text = "new message";
		}
		if (title == null) {
			title = appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo()).toString();
		}
		if (icon == 0) {
			icon = appContext.getApplicationInfo().icon;
		}
		if (intent == null) {
			intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
		}
		NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(appContext, CHANNEL);
		} else {
			builder = new Notification.Builder(appContext);
		}
		builder.setSmallIcon(icon).setContentTitle(title).setTicker(text)
				.setContentText(latest != null ? latest : text).setAutoCancel(true).setWhen(System.currentTimeMillis());
		if (intent != null) {
			builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		manager.notify(NOTIFY_ID, builder.build());
	}

	/** Vibrates and plays the notification tone; the message may be null. */
	public void viberateAndPlayTone(EMMessage message) {
		// Unlike the library's notifier, this stub has no one-second throttle and does not check
		// the user's notification setting.
		Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(new long[] { 0, 180, 80, 120 }, -1);
		}
		Ringtone ringtone = RingtoneManager.getRingtone(appContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		if (ringtone != null) {
			ringtone.play();
		}
	}
}
