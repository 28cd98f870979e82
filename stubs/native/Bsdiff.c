/*
 * Stand-in for the native library "Bsdiff" that com.belnolio.common.AppManager loads; the real one can't be had.
 * applyPatchToOldApk applies a BSDIFF40 patch (three bzip2 blocks: control, diff, extra) to the old file and
 * writes the new one. Returns 0 on success, -1 on any failure.
 */
#include <jni.h>
#include <bzlib.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static long offtin(const unsigned char *b) {
    long y = b[7] & 0x7F;
    for (int i = 6; i >= 0; i--) y = y * 256 + b[i];
    return (b[7] & 0x80) ? -y : y;
}

static BZFILE *open_block(const char *path, long offset, FILE **f) {
    int err;
    *f = fopen(path, "rb");
    if (*f == NULL || fseek(*f, offset, SEEK_SET) != 0) return NULL;
    return BZ2_bzReadOpen(&err, *f, 0, 0, NULL, 0);
}

static int read_fully(BZFILE *bz, unsigned char *buf, long len) {
    int err;
    return len == 0 || (BZ2_bzRead(&err, bz, buf, (int) len) == len && (err == BZ_OK || err == BZ_STREAM_END));
}

static int bspatch(const char *oldPath, const char *newPath, const char *patchPath) {
    unsigned char header[32], buf[8];
    FILE *pf = fopen(patchPath, "rb"), *cf = NULL, *df = NULL, *ef = NULL, *of = NULL;
    BZFILE *cbz = NULL, *dbz = NULL, *ebz = NULL;
    unsigned char *old = NULL, *out = NULL;
    int result = -1, err;
    if (pf == NULL || fread(header, 1, 32, pf) != 32 || memcmp(header, "BSDIFF40", 8) != 0) goto done;
    long ctrlLen = offtin(header + 8), diffLen = offtin(header + 16), newSize = offtin(header + 24);
    if (ctrlLen < 0 || diffLen < 0 || newSize < 0) goto done;
    of = fopen(oldPath, "rb");
    if (of == NULL || fseek(of, 0, SEEK_END) != 0) goto done;
    long oldSize = ftell(of);
    old = malloc(oldSize + 1);
    out = malloc(newSize + 1);
    if (old == NULL || out == NULL || fseek(of, 0, SEEK_SET) != 0 || (long) fread(old, 1, oldSize, of) != oldSize) goto done;
    cbz = open_block(patchPath, 32, &cf);
    dbz = open_block(patchPath, 32 + ctrlLen, &df);
    ebz = open_block(patchPath, 32 + ctrlLen + diffLen, &ef);
    if (cbz == NULL || dbz == NULL || ebz == NULL) goto done;
    long oldPos = 0, newPos = 0;
    while (newPos < newSize) {
        long ctrl[3];
        for (int i = 0; i < 3; i++) {
            if (!read_fully(cbz, buf, 8)) goto done;
            ctrl[i] = offtin(buf);
        }
        if (ctrl[0] < 0 || ctrl[1] < 0 || newPos + ctrl[0] > newSize) goto done;
        if (!read_fully(dbz, out + newPos, ctrl[0])) goto done;
        for (long i = 0; i < ctrl[0]; i++)
            if (oldPos + i >= 0 && oldPos + i < oldSize) out[newPos + i] += old[oldPos + i];
        newPos += ctrl[0];
        oldPos += ctrl[0];
        if (newPos + ctrl[1] > newSize) goto done;
        if (!read_fully(ebz, out + newPos, ctrl[1])) goto done;
        newPos += ctrl[1];
        oldPos += ctrl[2];
    }
    FILE *nf = fopen(newPath, "wb");
    if (nf != NULL) {
        result = (long) fwrite(out, 1, newSize, nf) == newSize ? 0 : -1;
        fclose(nf);
    }
done:
    if (cbz) BZ2_bzReadClose(&err, cbz);
    if (dbz) BZ2_bzReadClose(&err, dbz);
    if (ebz) BZ2_bzReadClose(&err, ebz);
    if (cf) fclose(cf);
    if (df) fclose(df);
    if (ef) fclose(ef);
    if (of) fclose(of);
    if (pf) fclose(pf);
    free(old);
    free(out);
    return result;
}

JNIEXPORT jint JNICALL Java_com_belnolio_common_AppManager_applyPatchToOldApk(JNIEnv *env, jobject self,
        jstring oldApkPath, jstring newApkPath, jstring patchPath) {
    const char *o = (*env)->GetStringUTFChars(env, oldApkPath, NULL);
    const char *n = (*env)->GetStringUTFChars(env, newApkPath, NULL);
    const char *p = (*env)->GetStringUTFChars(env, patchPath, NULL);
    int r = bspatch(o, n, p);
    (*env)->ReleaseStringUTFChars(env, oldApkPath, o);
    (*env)->ReleaseStringUTFChars(env, newApkPath, n);
    (*env)->ReleaseStringUTFChars(env, patchPath, p);
    return r;
}
