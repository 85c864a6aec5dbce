/*
 * Stand-in for the game's native library libcocos2dcpp.so (the cocos2d-x engine and the game's
 * C++ code are not part of this project): the purchase results that Charge hands to native code
 * are logged through android.util.Log with their item number, as the game's native code would log.
 */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *call, jint what)
{
	char msg[48];
	snprintf(msg, sizeof msg, "%s %d", call, (int) what);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL Java_com_raldario_diablo_Charge_chargeOK(JNIEnv *env, jclass c, jint what)
{
	logCall(env, "chargeOK", what);
}

JNIEXPORT void JNICALL Java_com_raldario_diablo_Charge_chargeFail(JNIEnv *env, jclass c, jint what)
{
	logCall(env, "chargeFail", what);
}

JNIEXPORT void JNICALL Java_com_raldario_diablo_Charge_chargeCancle(JNIEnv *env, jclass c, jint what)
{
	logCall(env, "chargeCancle", what);
}
