/*
 * Connects the native game code to the Android payment flow. checkCharge passes a product index to
 * the registered activity's handler, and CallBack turns a payment outcome into one of three native
 * callbacks. setActivity must run before moreGame or checkCharge, because both use the stored
 * activity.
 */
package com.raldario.diablo;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public final class Charge
{
	
	public static final int BUY_SUCCESS = 1;
	public static final int BUY_FAILED = 2;
	
	private static DiabloRise bgActivity;

	public static void CallBack(int what, int state)
	{
		// Any state other than BUY_SUCCESS or BUY_FAILED counts as a cancellation, so a state of 0
		// goes to chargeCancle.
		if (state == BUY_SUCCESS)
		{
			// 购买完成

			chargeOK(what);

		} else if (state == BUY_FAILED){

			// 购买失败

			chargeFail(what);
		} else 
		{
			// 取消购买
			chargeCancle(what);
		}
	}

	public static void setActivity(DiabloRise bg)
	{
		bgActivity = bg;
	}
	
	public static void moreGame()
	{
		Uri uri = Uri.parse("http://wapgame.189.cn");
		Intent web = new Intent(Intent.ACTION_VIEW, uri);
		bgActivity.startActivity(web);
		Log.i("mess", "OK GAME");
	}
	
	public static boolean checkCharge(int gid, boolean isRep)
	{
		Log.e("checkCharge", "计费开始");
		// The purchase continues asynchronously on the handler, and this returns true at once; the
		// real outcome arrives later through CallBack.
		bgActivity.myHandler.sendEmptyMessage(gid);
		
		return true;
	}
	
	
	
	public static void exitGame()
	{
		Cocos2dxActivity.exitGame();
	}
	
	private native static void chargeOK(int what);

	private native static void backMenu();
	
	private native static void chargeFail(int what);
	
	private native static void chargeCancle(int what);

}
