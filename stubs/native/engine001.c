/*
 * Stand-in for libengine001, the game's native VP8 frame decoder behind
 * com.ixtenix.engine.JEngineJNI. The real library can't be had: this one keeps the frame index the
 * game feeds it and answers each decodeFrame with a plain placeholder frame (one solid RGB565
 * colour per animation) of the engine's image size in the pixel buffer the game hands it. The VP8
 * data is counted, not decoded.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define WIDTH 320
#define HEIGHT 480

struct entry { char *name; int frames; };

static struct entry *entries;
static int count, capacity;
static long vp8Bytes;
static uint16_t *pixels;
static int pixelBytes;

static struct entry *find(JNIEnv *env, jstring id) {
    const char *name = (*env)->GetStringUTFChars(env, id, NULL);
    struct entry *found = NULL;
    for (int i = 0; i < count && !found; i++)
        if (strcmp(entries[i].name, name) == 0) found = &entries[i];
    (*env)->ReleaseStringUTFChars(env, id, name);
    return found;
}

JNIEXPORT jint JNICALL Java_com_ixtenix_engine_JEngineJNI_initDecoder(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixtenix_engine_JEngineJNI_getNumFrames(JNIEnv *env, jclass cls, jstring id) {
    struct entry *e = find(env, id);
    return e ? e->frames : 0;
}

JNIEXPORT jint JNICALL Java_com_ixtenix_engine_JEngineJNI_getImageWidth(JNIEnv *env, jclass cls) {
    return WIDTH;
}

JNIEXPORT jint JNICALL Java_com_ixtenix_engine_JEngineJNI_getImageHeight(JNIEnv *env, jclass cls) {
    return HEIGHT;
}

JNIEXPORT void JNICALL Java_com_ixtenix_engine_JEngineJNI_updateIndex(JNIEnv *env, jclass cls, jstring id, jint frames) {
    struct entry *e = find(env, id);
    if (!e) {
        if (count == capacity) {
            capacity = capacity ? capacity * 2 : 64;
            entries = realloc(entries, capacity * sizeof *entries);
        }
        const char *name = (*env)->GetStringUTFChars(env, id, NULL);
        e = &entries[count++];
        e->name = strdup(name);
        (*env)->ReleaseStringUTFChars(env, id, name);
    }
    e->frames = frames;
}

/* 0 on success; -1 for an unknown animation, a frame out of range or no pixel buffer. */
JNIEXPORT jint JNICALL Java_com_ixtenix_engine_JEngineJNI_decodeFrame(JNIEnv *env, jclass cls, jstring id, jint index) {
    struct entry *e = find(env, id);
    if (!e || index < 0 || index >= e->frames || !pixels || pixelBytes < WIDTH * HEIGHT * 2) return -1;
    uint16_t colour = (uint16_t) (0x8410 + (e - entries) * 0x1863);
    for (int i = 0; i < WIDTH * HEIGHT; i++) pixels[i] = colour;
    return 0;
}

JNIEXPORT void JNICALL Java_com_ixtenix_engine_JEngineJNI_setVP8Data(JNIEnv *env, jclass cls, jbyteArray data) {
    vp8Bytes += (*env)->GetArrayLength(env, data);
}

JNIEXPORT void JNICALL Java_com_ixtenix_engine_JEngineJNI_setPixelBuffer(JNIEnv *env, jclass cls, jobject buffer) {
    pixels = (*env)->GetDirectBufferAddress(env, buffer);
}

JNIEXPORT void JNICALL Java_com_ixtenix_engine_JEngineJNI_setPixelBufferSize(JNIEnv *env, jclass cls, jint size) {
    pixelBytes = size;
}
