/*
 * Checks MainActivity's back handling. A first press shows a toast, and a second press after two
 * seconds only toasts again. A third press right after that finishes the activity and clears the
 * app's city.
 */
package com.yf.bangchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.view.KeyEvent;

/** Back twice within two seconds leaves the app. */
public class ShellBackTest extends ShellTestBase {

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		MainActivity main = startApp();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", lastToast());
		// Sleeps past the two-second window so the next press counts as a first press again.
		Thread.sleep(2100);
		main.dispatchKeyEvent(back);
		assertFalse(main.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
		assertNull(BaseApplication.getApp().getCity());
	}
}
