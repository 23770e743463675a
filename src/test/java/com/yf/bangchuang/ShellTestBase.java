package com.yf.bangchuang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Looper;

import com.easemob.chat.EMChatManager;
import com.yf.bangchuang.adapter.ViewPagerAdapter;
import com.yf.bangchuang.dao.HeroUserDao;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.model.HeroUser;
import com.yf.bangchuang.utils.Md5Util;

/** The way in for the shell's tests: the launcher's splash, then the main screen it opens. */
abstract class ShellTestBase extends ServerTestBase {

	/** Plays the splash: the three lists load into the local DB, then the animation ends. */
	static Intent runSplash(StartActivity start) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		final ParameterDao dao = new ParameterDao(start);
		waitFor(() -> dao.getParametersList("2").size() > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return shadowOf(start).getNextStartedActivity();
	}

	/** Starts the app with the guide already seen, as on any run after the first. */
	static MainActivity startApp() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences(ViewPagerAdapter.PREFS_NAME, 0).edit()
				.putBoolean(ViewPagerAdapter.KEY_GUIDED, true).commit();
		Intent next = runSplash(Robolectric.buildActivity(StartActivity.class).setup().get());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** What an earlier login leaves behind: the stored user, with its password's MD5 as stored. */
	static void storedUser(String name, String passwordMd5) {
		HeroUser u = new HeroUser();
		u.setUsername(name);
		u.setPassword(passwordMd5);
		new HeroUserDao(RuntimeEnvironment.getApplication()).saveHeroUser(u);
	}

	/** startApp with the stored user zhangsan, after the auto-login and the chat login are done. */
	static MainActivity startLoggedIn() throws Exception {
		storedUser("zhangsan", Md5Util.GetMD5Code("123456"));
		EMChatManager.getInstance().logout();
		MainActivity main = startApp();
		waitFor(() -> "bangc1".equals(EMChatManager.getInstance().getCurrentUser()));
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}
}
