/*
 * Stand-in for the native library "security" that com.belnolio.common.Key loads; the real one can't be had.
 * It hands out this project's own TEST keys, made for the stand-ins (the back-end stand-in in stubs/ uses the
 * same DESede test key): a DESede request key, an RSA test key pair for the encrypted preferences, a DESede
 * key for QR payloads, and no support contacts.
 */
#include <jni.h>

static const char *SERV = "efazve08R0W1cdzOrcftcfQ3";
static const char *QR = "3s1OYCrVpdphfnaR8k0XBTMd";
static const char *PRIV = "MIICeQIBADANBgkqhkiG9w0BAQEFAASCAmMwggJfAgEAAoGBAOZb4xhUK/MdzG4a3oZYICsc8EZtZgYYr3kNzfo0EUDfFFLWRw1vCVln3gis3p2tpnB89+vwFegd30DAKJq//RmFB5/8nuccL87KGbxVoZz6Xk7F8DifhtDFD6LOO7/EJaVkUtMAdr6N0Q7HbJg0R07cKc0PNJOggp8bQ79tDlALAgMBAAECgYEA4h3MGrN0uJ3Fb0a8q06RtQAg8mCsRsuwYrkkOLcnQHA4+N8Qu6UEnlgQYJ+fnVM5Dy38BgKS3leEL4Dv2oceHjPuf32rNGbEPA/FKLgBprk6v8KEK3uI6+ZDSKbH9xmaB5RGB1GM/HhdRY7LGFgr2dQQy7VFzOTF0Kvd+nptS9ECQQD0sOuy6QOJd3igVi+6VGCzN0oDJ+w6Mz71bbelFXn9H7YYWtd/Ezjq7nuSimvy0GjtHrJMR0INk23Xr1R905stAkEA8QFk+elDhsdyhVnJ4tHH9lC6QoxDlBVvq50NUgIjrM1HNdIJJhUUEorX/NeC5FX627NbnmW4ncmcyGmIkGg7FwJBAOpqiBOJWgMbOqvYhbbrWQy4XiZx28TSDXHQ38u+rHSMKcZhWOv7vV6MhEQaalpfwPXRn5yl86jP4b5s0PQOgi0CQQDlAZAzsKWLsoVtlS4zK2e49Giox6OHWP8tsSRxIrtHfiAGUjiDSVAzdl9aUGZ+Ff0zOrD6SGou9N7XyQANSB2tAkEApMwvKGPc5yEc2NO3IEPhUXPRoU5+AemqokvenmizMV/WxqllwcTbuZgx/B8oQiBn3CyerL4f37RtrBIdQe4SuQ==";
static const char *PUB = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDmW+MYVCvzHcxuGt6GWCArHPBGbWYGGK95Dc36NBFA3xRS1kcNbwlZZ94IrN6draZwfPfr8BXoHd9AwCiav/0ZhQef/J7nHC/Oyhm8VaGc+l5OxfA4n4bQxQ+izju/xCWlZFLTAHa+jdEOx2yYNEdO3CnNDzSToIKfG0O/bQ5QCwIDAQAB";

JNIEXPORT jstring JNICALL Java_com_belnolio_common_Key_getPrivateKeyStr(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, PRIV); }
JNIEXPORT jstring JNICALL Java_com_belnolio_common_Key_getPublicKeyStr(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, PUB); }
JNIEXPORT jstring JNICALL Java_com_belnolio_common_Key_getContacts(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jstring JNICALL Java_com_belnolio_common_Key_getServStr(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, SERV); }
JNIEXPORT jstring JNICALL Java_com_belnolio_common_Key_getQrKeyStr(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, QR); }
