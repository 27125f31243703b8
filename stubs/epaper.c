/*
 * Stand-in for the native library "epaper" (C, built by android-build.sh for the JVM that runs
 * the tests): the two native methods of BezierPoint, under the names the class declares.
 */
#include <jni.h>
#include <math.h>

static jfieldID field(JNIEnv *env, jobject point, const char *name) {
    return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, point), name, "F");
}

static float get(JNIEnv *env, jobject point, const char *name) {
    return (*env)->GetFloatField(env, point, field(env, point, name));
}

static void set(JNIEnv *env, jobject point, const char *name, float value) {
    (*env)->SetFloatField(env, point, field(env, point, name), value);
}

/*
 * fitCurve: puts this point's control points on the line through its neighbours c1 (before) and
 * c2 (after), each at smoothingRatio of the distance to that neighbour, and sets arcLength to the
 * distance from c1.
 */
JNIEXPORT void JNICALL Java_com_lorvatix_mobile_library_epaper_BezierPoint__1603267431f4ab14c87f9d31bb2fa07795359d7df(
        JNIEnv *env, jobject self, jobject c1, jobject c2, jfloat smoothingRatio) {
    float x = get(env, self, "x"), y = get(env, self, "y");
    float ax = get(env, c1, "x"), ay = get(env, c1, "y");
    float bx = get(env, c2, "x"), by = get(env, c2, "y");
    float d1 = hypotf(x - ax, y - ay), d2 = hypotf(bx - x, by - y), d = d1 + d2;
    float tx = d > 0 ? (bx - ax) / d * smoothingRatio : 0, ty = d > 0 ? (by - ay) / d * smoothingRatio : 0;
    set(env, self, "c1x", x - tx * d1);
    set(env, self, "c1y", y - ty * d1);
    set(env, self, "c2x", x + tx * d2);
    set(env, self, "c2y", y + ty * d2);
    set(env, self, "arcLength", d1);
}

/*
 * comparePoints: samples the cubic curve point1 -> point1's c2 -> point2's c1 -> point2, about one
 * sample every 2 pixels, both ends included, as x, y pairs into out (as many as fit). Returns the
 * number of floats written.
 */
JNIEXPORT jint JNICALL Java_com_lorvatix_mobile_library_epaper_BezierPoint__16766dfe42a39fded277919a36b7858c047f9900b(
        JNIEnv *env, jclass clazz, jobject point1, jobject point2, jfloatArray out) {
    float x[4] = {get(env, point1, "x"), get(env, point1, "c2x"), get(env, point2, "c1x"), get(env, point2, "x")};
    float y[4] = {get(env, point1, "y"), get(env, point1, "c2y"), get(env, point2, "c1y"), get(env, point2, "y")};
    int n = (int) (hypotf(x[3] - x[0], y[3] - y[0]) / 2) + 2;
    int capacity = (*env)->GetArrayLength(env, out) / 2;
    if (n > capacity) n = capacity;
    jfloat *o = (*env)->GetFloatArrayElements(env, out, NULL);
    for (int i = 0; i < n; i++) {
        float t = n > 1 ? (float) i / (n - 1) : 0, u = 1 - t;
        float b0 = u * u * u, b1 = 3 * u * u * t, b2 = 3 * u * t * t, b3 = t * t * t;
        o[2 * i] = b0 * x[0] + b1 * x[1] + b2 * x[2] + b3 * x[3];
        o[2 * i + 1] = b0 * y[0] + b1 * y[1] + b2 * y[2] + b3 * y[3];
    }
    (*env)->ReleaseFloatArrayElements(env, out, o, 0);
    return 2 * n;
}
