/*
 * Stand-in for the payment SDK (the billing service is not part of this project). It logs what
 * it is asked to charge and answers unpaid; only a test's own call to setPaid makes it answer
 * paid, with the order built from the request.
 */
package cn.uc.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import org.json.JSONException;
import org.json.JSONObject;

public final class SDKCore {
	private static boolean paid;

	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) throws JSONException {
		String amount = intent.getStringExtra("order_amount");
		String product = intent.getStringExtra("product_name");
		Log.i("SDKCore", intent.getStringExtra("app_name") + " " + product + " " + amount);
		if (!paid) {
			listener.onErrorResponse(new SDKError());
			return;
		}
		JSONObject order = new JSONObject()
				.put("CP_ORDER_ID", "")
				.put("TRADE_ID", Long.toString(System.nanoTime()))
				.put("PAY_MONEY", amount)
				.put("PAY_TYPE", "stand-in")
				.put("ORDER_STATUS", "S")
				.put("ORDER_FINISH_TIME", Long.toString(System.currentTimeMillis()))
				.put("PRO_NAME", product)
				.put("EXT_INFO", "")
				.put("ATTACH_INFO", intent.getStringExtra("attach_info"));
		listener.onSuccessful(0, new Response(101, order.toString()));
	}
}
