package com.yf.bangchuang;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.yf.bangchuang.dao.ParameterDao;

/**
 * The splash's lists on a later start: the server's lists replace the stored ones (no rows twice),
 * and a list the server sends empty keeps what the phone has.
 */
public class SplashListsTest extends ShellTestBase {

	private static StartActivity start() throws Exception {
		BaseApplication.industryModels.clear();
		StartActivity s = Robolectric.buildActivity(StartActivity.class).setup().get();
		// industries load last, after cities and vocations
		waitFor(() -> BaseApplication.industryModels.size() > 0);
		return s;
	}

	@Test
	public void laterStartReplacesListsButKeepsOneSentEmpty() throws Exception {
		ParameterDao dao = new ParameterDao(start());
		int cities = server.store().table("city").size();
		int vocations = dao.getParametersList("3").size();
		server.store().find("city", "cityid", "1").addProperty("cityname", "北京市");
		server.store().table("city").remove(server.store().find("city", "cityid", "2"));
		server.store().table("vocation").clear();

		start();
		assertEquals(cities - 1, dao.getParametersList("1").size());
		assertEquals("北京市", dao.getParametersList("1").get(0).getPname());
		assertEquals("深圳", dao.getParametersList("1").get(1).getPname());
		assertEquals(cities - 1, BaseApplication.cityModels.size());
		assertEquals(vocations, dao.getParametersList("3").size());
		assertEquals(vocations, BaseApplication.vocationModels.size());
		assertEquals(server.store().table("industry").size(), dao.getParametersList("2").size());
	}
}
