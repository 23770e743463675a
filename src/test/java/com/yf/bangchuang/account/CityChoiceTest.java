/*
 * Opens the city picker over the main screen, with the local lists written to the DB, and checks
 * the city it returns. The city may come from the lettered expandable list, the hot-city grid, a
 * GPS lookup, or the back key. picked() asserts that the screen finished with result code 1 and
 * reads the city extra, so each path is checked the same way.
 */
package com.yf.bangchuang.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.CityChoiceActivity;

/** The city picked from the A–Z list, the grid or the GPS goes back to the caller. */
public class CityChoiceTest extends AccountTestBase {

	private CityChoiceActivity open() {
		openApp();
		localLists();
		// The caller's city; a back press returns it unchanged.
		Intent i = new Intent().putExtra("localcity", "北京");
		return Robolectric.buildActivity(CityChoiceActivity.class, i.setClassName("com.yf.bangchuang",
				CityChoiceActivity.class.getName())).setup().get();
	}

	private String picked(CityChoiceActivity c) {
		assertTrue(c.isFinishing());
		// Each path that picks a city finishes with result code 1.
		assertEquals(1, shadowOf(c).getResultCode());
		return shadowOf(c).getResultIntent().getStringExtra("city");
	}

	@Test
	public void userPicksCityFromLetterList() throws Exception {
		CityChoiceActivity c = open();
		ExpandableListView list = (ExpandableListView) c.findViewById(R.id.elist);
		ExpandableListAdapter a = list.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++) {
			for (int k = 0; k < a.getChildrenCount(g); k++) {
				View row = a.getChildView(g, k, false, null, list);
				if ("上海".equals(((TextView) row.findViewById(R.id.group_textView)).getText().toString())) {
					// performItemClick takes a flat position, which is derived from the packed
					// group and child position because the list mixes group headers with children.
					int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, k));
					list.performItemClick(row, flat, 0);
				}
			}
		}
		assertEquals("上海", picked(c));
		assertTrue(BaseApplication.pickedCities.contains("上海"));
	}

	@Test
	public void gpsGridBackAndFailedLocation() throws Exception {
		// With lat set to "none" the position lookup fails, so the GPS row only shows a toast and
		// the screen stays open.
		System.setProperty("bangchuang.location.lat", "none");
		CityChoiceActivity c = open();
		c.findViewById(R.id.rl_citygps).performClick();
		waitFor(() -> "无法定位".equals(lastToast()));
		assertFalse(c.isFinishing());
		c.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("北京", picked(c));

		System.clearProperty("bangchuang.location.lat");
		// With the position working, the lookup's 上海市 is returned as 上海, with the trailing 市
		// removed.
		System.setProperty("bangchuang.location.city", "上海市");
		CityChoiceActivity gps = open();
		gps.findViewById(R.id.rl_citygps).performClick();
		waitFor(() -> gps.isFinishing());
		assertEquals("上海", picked(gps));

		CityChoiceActivity grid = open();
		GridView hot = (GridView) grid.findViewById(R.id.gview);
		// Grid position 3 returns 深圳.
		hot.performItemClick(null, 3, 3);
		assertEquals("深圳", picked(grid));
	}
}
