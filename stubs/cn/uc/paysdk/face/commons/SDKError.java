/* Stand-in for the payment SDK's error (the billing service is not part of this project). */
package cn.uc.paysdk.face.commons;

public class SDKError {
}
