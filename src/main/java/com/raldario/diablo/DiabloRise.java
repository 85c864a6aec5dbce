/*
 * Hosts the Cocos2d-x game, keeps the screen on and disables the keyguard while the activity
 * lives, and registers itself with Charge. Purchase requests arrive as handler messages whose what
 * value is a product index from 0 to 13. buy then looks up that index in parallel name and price
 * arrays and starts a UC SDK payment. The SDK result goes back to native code through
 * Charge.CallBack, and on success the index is recovered from the attach info.
 */
package com.raldario.diablo;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class DiabloRise extends Cocos2dxActivity{
	static{
    	// The native library must be loaded before any of Charge's native methods can be called.
    	System.loadLibrary("cocos2dcpp");
    }
	
	private static Context sContext = null;
	public static int buy_view = 0;
	private KeyguardManager.KeyguardLock mLock;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		sContext = this;
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
		
		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE); 
		// The lock obtained here is released in onDestroy, so the keyguard stays off only while
		// this activity exists.
		mLock = km.newKeyguardLock("Main");
		mLock.disableKeyguard();
		
		Charge.setActivity(this);

	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	protected void onDestroy() {
		super.onDestroy();
		mLock.reenableKeyguard();
	}
	
	
    /**
     * The handler is built during activity construction, so it uses that thread's looper and runs
     * buy there, whichever thread called checkCharge.
     */
    public Handler myHandler = new Handler() {  
        public void handleMessage(Message msg) {   
             // Any what value outside 0–13 matches no case and is dropped silently.
             switch (msg.what) {  
                  case 0:
                  case 1: 
                  case 2:   
                  case 3:
				  case 4:         
                  case 5: 
                  case 6:         
                  case 7: 
                  case 8: 
                  case 9:
                  case 10:
                  case 11:
                  case 12:
                  case 13:

					  // Stored in a static field, so it holds the index of the most recent
					  // request.
					  buy_view = msg.what;
					  
					  if(msg.what >= 0 && msg.what <= 13){
						  
						  String buy_name[]={"关卡激活，共需支付4元",
								    	         "符文礼包，共需支付2元",
												 "符文礼包，共需支付4元",
												 "符文礼包，共需支付10元",
												 "永久攻击药水，共需支付2元",
										         "永久防御药水，共需支付2元",
												 "永久体力药水，共需支付2元",
												 "提高药水性能，共需支付2元",
												 "深渊魔刃，共需支付4元",
												 "恐惧之颚，共需支付4元",
												 "沉醉之灵，共需支付4元",
												 "死神镰刀，并赠送符文1111个，共需支付6元",
												 "神龙之怒，并赠送符文1111个，共需支付6元",
												 "神之庇护，并赠送符文1111个，共需支付6元"};
				    	      
						 	buy(buy_name[buy_view],buy_view);  
					    }    
              }
         };
    };   
	
	private void buy(String buy_name , int g_id){
		
		// product_name and product_price are indexed in parallel by g_id; for example, g_id 3
		// gives 符文礼包 at "10.00", so the two arrays must stay the same length and order.
		String product_name[]= {"关卡激活","符文礼包","符文礼包","符文礼包","永久攻击药水",
							    "永久防御药水","永久体力药水","提高药水性能","深渊魔刃" ,
							    "恐惧之颚"  ,     "沉醉之灵"  ,  "死神镰刀"   ,  "神龙之怒"   ,  "神之庇护"};

		String product_price[]={"4.00","2.00","4.00","10.00","2.00",
								"2.00","2.00","2.00" ,"4.00","4.00",
								 "4.00"  ,   "6.00",      "6.00",    "6.00"};
		 
		 Intent payIntent = new Intent();  
		/**
		 * 设置应用名称
		 */ 
		payIntent.putExtra("app_name", "勇者传说2");
		payIntent.putExtra("product_name", product_name[g_id]);
		/**
		 * 设置商品金额
		 */
		payIntent.putExtra("order_amount", product_price[g_id]);
		// 商品序号作为附加信息，支付成功后原样返回
		payIntent.putExtra("attach_info", Integer.toString(g_id));		   
		// Any exception thrown while starting the payment is only printed, and native code gets no
		// callback.
		try {
			SDKCore.pay(this, payIntent, new SDKCallbackListener() {
				              @Override
				              public void onSuccessful(int code, Response response) {
					              // Only a response of type 101 counts as a finished trade; other
					              // types produce no callback.
					              if (response.getType() == 101) {
					                   /**
						                 * 交易成功
						                 */
					                  response.setMessage("00");  
							          try {  
								             // If a required key is missing, getString throws
								             // JSONException, which is caught and logged, so no
								             // success callback is sent.
								             if(!TextUtils.isEmpty(response.getData())){  
								             JSONObject orderInfo = new JSONObject(response.getData());  
								             String cp_order_id = orderInfo.getString("CP_ORDER_ID");  
								             String uc_order_Id = orderInfo.getString("TRADE_ID");  
								             String pay_money = orderInfo.getString("PAY_MONEY");  
								             String pay_type = orderInfo.getString("PAY_TYPE");  
								             String order_status = orderInfo.getString("ORDER_STATUS"); 
								             String order_finish_time = orderInfo.getString("ORDER_FINISH_TIME"); 
								             String pro_name = orderInfo.getString("PRO_NAME"); 
								             String ext_info = orderInfo.optString("EXT_INFO");
								             String attach = orderInfo.optString("ATTACH_INFO"); 
					                		 
					                		 // The attach info set in buy comes back here and
					                		 // gives the product index for CallBack.
					                		 Charge.CallBack(Integer.parseInt(attach), Charge.BUY_SUCCESS);
				                             } 
							          } catch (JSONException e) {  
							        	     e.printStackTrace();  
						                
	                                  }  
				

					            }
				
			       }
				

			@Override
			public void onErrorResponse(SDKError error) {
				// Failures are reported with index 0, not with the index of the product that was
				// requested.
				Charge.CallBack(0, Charge.BUY_FAILED);
			
			}
	});
 } catch (Exception e) {
      e.printStackTrace();
 }


		
    }
	
	
}
