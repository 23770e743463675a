package com.yf.bangchuang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.ServerTestBase;
import com.yf.bangchuang.dialog.QrCodeDialog;
import com.yf.bangchuang.fragment.FindFragment;
import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** U4 another user's profile and follow; U10 the QR card and a scan that opens a profile. */
public class OtherUserInfoActivityTest extends ServerTestBase {

	private static OtherUserInfoActivity open(Intent i) throws Exception {
		final OtherUserInfoActivity a = Robolectric.buildActivity(OtherUserInfoActivity.class, i).setup().get();
		waitFor(() -> a.user != null && a.userGridAdapter != null);
		return a;
	}

	@Test
	public void scanOpensProfileAndUnfollow() throws Exception {
		BaseApplication.loginUserModel.setUID("1");
		BaseApplication.loginUserModel.setUsername("zhangsan");
		// my card carries my uid as a QR code
		Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		QrCodeDialog card = new QrCodeDialog(host, null);
		ImageView qr = (ImageView) card.getContentView().findViewById(R.id.iv_qr_image);
		assertTrue(qr.getDrawable() instanceof BitmapDrawable);
		// scanning lisi's card (uid 2) from the find page opens her profile
		FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FindFragment find = new FindFragment();
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		main.findViewById(R.id.rl_saoys).performClick();
		Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "2"));
		Intent profile = shadowOf(main).getNextStartedActivity();
		final OtherUserInfoActivity a = open(profile);
		assertEquals("lisi", a.nameText.getText().toString());
		assertEquals("1", a.rsText.getText().toString()); // her one follower, zhangsan
		assertEquals("1", a.attentionFlag);
		a.findViewById(R.id.imgattention).performClick();
		waitFor(() -> "0".equals(a.attentionFlag));
		assertTrue(server.store().findAll("follows", "attentionid", "2").isEmpty());
	}

	@Test
	public void unknownCodeClosesProfile() throws Exception {
		BaseApplication.loginUserModel.setUID("1");
		final OtherUserInfoActivity a = Robolectric.buildActivity(OtherUserInfoActivity.class,
				new Intent().putExtra("userid", "no-such-user").putExtra("type", "2")).setup().get();
		waitFor(() -> a.isFinishing());
		assertEquals("此二维码不存在，请重新扫描！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void followCreatesChatAccountFirst() throws Exception {
		BaseApplication.loginUserModel.setUID("2");
		final OtherUserInfoActivity a = open(new Intent().putExtra("userid", "4").putExtra("type", "2"));
		assertEquals("zhaoliu", a.nameText.getText().toString());
		a.findViewById(R.id.txtattention).performClick();
		waitFor(() -> "1".equals(a.attentionFlag));
		assertNotNull(server.store().user("4").get("hxid"));
		assertTrue(a.hxId.startsWith("bangc"));
		assertEquals(a.hxId, server.store().user("4").get("hxid").getAsString());
		assertEquals(1, server.store().findAll("follows", "attentionid", "4").size());
	}
}
