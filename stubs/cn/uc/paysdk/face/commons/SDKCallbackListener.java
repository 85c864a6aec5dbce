/* Stand-in for the payment SDK's result listener (the billing service is not part of this project). */
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {
	void onSuccessful(int code, Response response);

	void onErrorResponse(SDKError error);
}
