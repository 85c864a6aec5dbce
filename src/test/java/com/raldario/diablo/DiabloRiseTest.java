/*
 * Robolectric tests that launch the app's launcher activity from the manifest and check its
 * window, keyguard and view, along with the Charge bridge to the game. Before each test,
 * launchFromManifest sets up a fresh activity. buy clears the log, calls Charge.checkCharge and
 * runs the main looper, then returns what was logged under the game tag. Purchase results are
 * therefore asserted as semicolon-joined log text. SDKCore's paid flag is static and shared across
 * tests.
 */
package com.raldario.diablo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.uc.paysdk.SDKCore;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DiabloRiseTest {
	private ActivityController<? extends Activity> game;

	@Before
	public void launchFromManifest() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the launch intent, so the test follows whatever the manifest names,
		// and setup() drives the activity through create, start and resume.
		game = Robolectric.buildActivity(Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup();
	}

	/**
	 * Each message is followed by ";", so two items give "a;b;", and no items give an empty
	 * string.
	 */
	private static String logs(String tag) {
		String messages = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages += item.msg + ";";
		}
		return messages;
	}

	private static String buy(int gid) {
		// Clearing first means the returned text covers only this purchase.
		ShadowLog.clear();
		assertTrue(Charge.checkCharge(gid, false));
		// Running queued main-thread work first ensures anything Charge posted has logged before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return logs("cocos2dcpp");
	}

	@Test
	public void startsTheGameFromTheManifest() {
		Activity activity = game.get();
		System.out.println("started " + activity.getPackageName() + "/" + activity.getLocalClassName());
		assertEquals("com.raldario.diablo_dcn.uc", activity.getPackageName());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
		// The lock is taken before destroy so the later check can see destruction re-enable it.
		ShadowKeyguardManager.ShadowKeyguardLock lock = Shadow.extract(km.newKeyguardLock("test"));
		assertFalse(lock.isEnabled());
		Object view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(view instanceof Cocos2dxGLSurfaceView);
		// A plain Cocos2dxGLSurfaceView leaves this field null, so a non-null value shows the
		// activity configured its own view.
		assertNotNull("DiabloRise's own view", ReflectionHelpers.getField(view, "mEGLConfigChooser"));
		game.destroy();
		assertTrue(activity.isDestroyed());
		assertTrue(lock.isEnabled());
	}

	@Test
	public void moreGameOpensTheGamePortal() {
		Charge.moreGame();
		Intent web = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://wapgame.189.cn", web.getDataString());
	}

	@Test
	public void exitGameFinishesTheGame() {
		Charge.exitGame();
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void buyingFailsUnpaidAndOnlyForKnownItems() {
		assertEquals("chargeFail 0;", buy(3));
		assertEquals(3, DiabloRise.buy_view);
		assertEquals("勇者传说2 符文礼包 10.00;", logs("SDKCore"));
		// Item 14 logs nothing on either tag, so it never reaches the payment call.
		assertEquals("", buy(14));
		assertEquals("", logs("SDKCore"));
	}

	@Test
	public void paidItemReachesTheGame() {
		SDKCore.setPaid(true);
		// paid is static, so finally resets it for the other tests.
		try {
			assertEquals("chargeOK 13;", buy(13));
			assertEquals("勇者传说2 神之庇护 6.00;", logs("SDKCore"));
		} finally {
			SDKCore.setPaid(false);
		}
	}

	@Test
	public void callBackHandsEachStateToTheGame() {
		Charge.CallBack(4, Charge.BUY_SUCCESS);
		Charge.CallBack(5, Charge.BUY_FAILED);
		// 0 is neither success nor failure and is reported as chargeCancle.
		Charge.CallBack(6, 0);
		assertEquals("chargeOK 4;chargeFail 5;chargeCancle 6;", logs("cocos2dcpp"));
	}
}
