package com.yf.bangchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.yf.bangchuang.dao.ParameterDao;

/**
 * The start: the launcher's splash loads the city, vocation and industry lists into the local DB,
 * the first run shows the guide, and its last page opens MainActivity with its five tabs.
 */
public class AppStartTest extends ShellTestBase {

	@Test
	public void launcherBringsUpMainActivity() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(null, runSplash(start));
		ParameterDao dao = new ParameterDao(start);
		assertEquals(server.store().table("city").size(), dao.getParametersList("1").size());
		assertEquals(server.store().table("industry").size(), dao.getParametersList("2").size());
		assertEquals("工程师", dao.getParametersList("3").get(0).getPname());
		assertEquals(server.store().table("city").size(), BaseApplication.cityModels.size());

		// first run: the guide; its last page's button goes home
		ViewPager guide = (ViewPager) start.findViewById(R.id.guide_pager);
		guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
		shadowOf(Looper.getMainLooper()).idle();
		clickVisibleStart(guide);
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, main.viewPager.getAdapter().getCount());
		main.findViewById(R.id.discovery_layout).performClick();
		settle(main.viewPager);
		assertEquals(3, main.viewPager.getCurrentItem());
		assertEquals(0xfffb7500, ((TextView) main.findViewById(R.id.discovery_txt)).getCurrentTextColor());
		// a swipe to the right brings up the news tab
		main.viewPager.beginFakeDrag();
		main.viewPager.fakeDragBy(main.viewPager.getWidth() * 0.6f);
		main.viewPager.endFakeDrag();
		settle(main.viewPager);
		assertEquals(2, main.viewPager.getCurrentItem());
		assertEquals(0xfffb7500, ((TextView) main.findViewById(R.id.news_txt)).getCurrentTextColor());
		assertEquals(0xff7a8389, ((TextView) main.findViewById(R.id.discovery_txt)).getCurrentTextColor());
	}

	/** Robolectric draws no frames: run the ones that carry the pager's scroll to its end. */
	private static void settle(ViewPager pager) {
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			pager.computeScroll();
		}
	}

	private static void clickVisibleStart(ViewPager guide) {
		for (int i = 0; i < guide.getChildCount(); i++) {
			android.view.View b = guide.getChildAt(i).findViewById(R.id.btn_guide_start);
			if (b.getVisibility() == android.view.View.VISIBLE) {
				b.performClick();
				return;
			}
		}
	}
}
