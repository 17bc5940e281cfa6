/*
 * Stand-in for the native key library SecUtility, which can't be had here. writeKey keeps the key
 * bytes of an address in the file /dev/shm/SecUtility_<address>, where readKey finds them, from
 * another process too; readKey of an address holding no key gives null.
 */
#include <jni.h>
#include <stdio.h>

#define MAX_KEY 256

static FILE *openKey(jint address, const char *mode)
{
	char path[64];
	snprintf(path, sizeof(path), "/dev/shm/SecUtility_%d", (int) address);
	return fopen(path, mode);
}

JNIEXPORT void JNICALL Java_dbcm_utilities_KeyJNIBridge_writeKey(JNIEnv *env, jobject bridge, jint address, jbyteArray key)
{
	jsize length = (*env)->GetArrayLength(env, key);
	jbyte *bytes = (*env)->GetByteArrayElements(env, key, NULL);
	FILE *file = openKey(address, "wb");
	if (file != NULL) {
		fwrite(bytes, 1, length, file);
		fclose(file);
	}
	(*env)->ReleaseByteArrayElements(env, key, bytes, JNI_ABORT);
}

JNIEXPORT jbyteArray JNICALL Java_dbcm_utilities_KeyJNIBridge_readKey(JNIEnv *env, jobject bridge, jint address)
{
	jbyte bytes[MAX_KEY];
	size_t length;
	jbyteArray key;
	FILE *file = openKey(address, "rb");
	if (file == NULL)
		return NULL;
	length = fread(bytes, 1, MAX_KEY, file);
	fclose(file);
	key = (*env)->NewByteArray(env, length);
	(*env)->SetByteArrayRegion(env, key, 0, length, bytes);
	return key;
}
