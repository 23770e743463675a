package com.yf.bangchuang.activity;

import android.content.Intent;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.google.gson.JsonObject;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.ServerTestBase;
import com.yf.bangchuang.model.IndustryModel;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

/** Shared setup of the project screens' tests: city "all", the seeded industries, a login. */
public abstract class ProjectTestBase extends ServerTestBase {

	@Before
	public void projectSetup() throws Exception {
		// The screens with embedded pages (LocalActivityManager) launch them through ActivityThread,
		// whose SDK-sandbox check Robolectric can't answer: turn that platform flag off.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		BaseApplication.getApp().setCity("0");
		BaseApplication.industryModels.clear();
		for (JsonObject o : server.store().table("industry")) {
			IndustryModel m = new IndustryModel();
			m.setIndustryid(o.get("industryid").getAsString());
			m.setIndustryname(o.get("industryname").getAsString());
			BaseApplication.industryModels.add(m);
		}
	}

	/** Logs a seeded user in the way the login screen leaves it. */
	static void login(String uid) {
		JsonObject u = server.store().user(uid);
		BaseApplication.loginUserModel.setUID(uid);
		BaseApplication.loginUserModel.setUsername(u.get("username").getAsString());
		BaseApplication.loginUserModel.setUsertype(u.get("usertype").getAsString());
		BaseApplication.loginUserModel.setSalt(u.get("salt").getAsString());
	}

	/** The intent that opens a project's screen. */
	static Intent project(String id) {
		return new Intent().putExtra("projectid", id);
	}
}
