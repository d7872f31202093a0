/*
 * Stand-in for the companion device's native driver library "companion-api"
 * (libcompanion-api.so, loaded by avd.sdk.CompanionAPI), which is not available here.
 *
 * It implements only the natives that the Java code calls, opens no socket and drives none of
 * the Java connectors:
 * - Connect hands out a handle (1, 2, ...); Disconnect closes it.
 * - Get/SetParameter keep values per (handle, category, offset); a value never set reads as zeros.
 * - Initialize/SaveResource/CheckResource/RemoveResource/GetResourceList keep a resource table
 *   (aliases are kept lower-cased, as the device lists them); Print needs a saved Lnt format.
 * - Connect, Disconnect, Print, the resource calls, SendCommand, SetParameter and CDILPlaySound
 *   append one tab-separated line each to a record file: the Java system property
 *   "companion.record", else the environment variable COMPANION_API_RECORD, else
 *   <java.io.tmpdir>/companion-api.log.
 * - RegisterCallback keeps the callback object. The run supplies the device's input:
 *   "companion.scan" (barcode text; optional "companion.scan.type", the symbology code) is
 *   delivered once as CDCallbackScanData to the scan callbacks (type 2) when startScan
 *   (Scanner command 0x1600) is sent; "companion.error" (error code; optional
 *   "companion.error.type", default 1 = printer error) is delivered once as CDCallbackErrorData
 *   on the next Print. Each property is cleared when delivered. Delivery runs on the calling
 *   thread, before the call returns.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>

#define CD_ERROR_RESOURCE_NOT_FOUND 0x0004
#define CD_INVALID_HANDLE_VALUE 0x0009
#define CD_ERROR_INVALID_PARAMETER 0x000B
#define CD_ERROR_CONNECTION_FAILED 0x000D

#define CAT_SCANNER 2
#define SCN_COM_STARTSCAN 0x1600
#define RES_ALL 3

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static int nextHandle = 1;
static int openHandles[4096];

struct param { int h, cat, off, len; jbyte *val; struct param *next; };
static struct param *params;

struct resource { int type; char *alias; char *file; struct resource *next; };
static struct resource *resources;
static char *resourcePath;

struct callback { int used, h, type; jobject obj; };
static struct callback *callbacks;
static int nCallbacks;

/* ---- helpers ---------------------------------------------------------------------------- */

static jstring getProperty(JNIEnv *env, const char *key)
{
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID m = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring)(*env)->CallStaticObjectMethod(env, sys, m, (*env)->NewStringUTF(env, key));
}

static void clearProperty(JNIEnv *env, const char *key)
{
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID m = (*env)->GetStaticMethodID(env, sys, "clearProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    (*env)->CallStaticObjectMethod(env, sys, m, (*env)->NewStringUTF(env, key));
}

static int intProperty(JNIEnv *env, const char *key, int dflt)
{
    jstring s = getProperty(env, key);
    if (s == NULL)
        return dflt;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    int v = (int)strtol(c, NULL, 0);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return v;
}

static char *dupString(JNIEnv *env, jstring s)
{
    if (s == NULL)
        return strdup("");
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

static char *lowerDup(JNIEnv *env, jstring s)
{
    char *r = dupString(env, s);
    for (char *p = r; *p; p++)
        *p = (char)tolower((unsigned char)*p);
    return r;
}

static int isOpen(int h)
{
    return h > 0 && h < 4096 && openHandles[h];
}

/* Writes bytes escaped so that one record stays on one line: \t \n \\ and non-printables as \xNN. */
static void writeEscaped(FILE *f, const unsigned char *b, int n)
{
    for (int i = 0; i < n; i++) {
        if (b[i] == '\t') fputs("\\t", f);
        else if (b[i] == '\n') fputs("\\n", f);
        else if (b[i] == '\\') fputs("\\\\", f);
        else if (b[i] < 0x20 || b[i] == 0x7F) fprintf(f, "\\x%02X", b[i]);
        else fputc(b[i], f);
    }
}

static FILE *openRecord(JNIEnv *env)
{
    char path[4096];
    jstring s = getProperty(env, "companion.record");
    if (s != NULL) {
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        snprintf(path, sizeof path, "%s", c);
        (*env)->ReleaseStringUTFChars(env, s, c);
    } else if (getenv("COMPANION_API_RECORD") != NULL) {
        snprintf(path, sizeof path, "%s", getenv("COMPANION_API_RECORD"));
    } else {
        s = getProperty(env, "java.io.tmpdir");
        const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : "/tmp";
        snprintf(path, sizeof path, "%s/companion-api.log", c);
        if (s) (*env)->ReleaseStringUTFChars(env, s, c);
    }
    return fopen(path, "a");
}

/* One record line: the call name, then each field given as a C string, tab-separated. */
static void record(JNIEnv *env, const char *call, const char *fmt, ...)
{
    FILE *f = openRecord(env);
    if (f == NULL)
        return;
    char buf[1024];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(buf, sizeof buf, fmt, ap);
    va_end(ap);
    fputs(call, f);
    if (buf[0]) { fputc('\t', f); fputs(buf, f); }
    fputc('\n', f);
    fclose(f);
}

/* Collects global references to the callbacks of one handle and type; the caller frees them. */
static int collectCallbacks(JNIEnv *env, int h, int type, jobject **out)
{
    pthread_mutex_lock(&lock);
    *out = malloc(sizeof(jobject) * (nCallbacks + 1));
    int n = 0;
    for (int i = 0; i < nCallbacks; i++)
        if (callbacks[i].used && callbacks[i].h == h && callbacks[i].type == type)
            (*out)[n++] = (*env)->NewGlobalRef(env, callbacks[i].obj);
    pthread_mutex_unlock(&lock);
    return n;
}

static void notifyAll(JNIEnv *env, int h, int type, jobject data)
{
    jobject *objs;
    int n = collectCallbacks(env, h, type, &objs);
    for (int i = 0; i < n; i++) {
        jclass c = (*env)->GetObjectClass(env, objs[i]);
        jmethodID m = (*env)->GetMethodID(env, c, "NotifyCallback", "(Ljava/lang/Object;)V");
        (*env)->CallVoidMethod(env, objs[i], m, data);
        (*env)->DeleteGlobalRef(env, objs[i]);
        if ((*env)->ExceptionCheck(env))
            break;
    }
    free(objs);
}

static jobject newData(JNIEnv *env, const char *cls, int h)
{
    jclass c = (*env)->FindClass(env, cls);
    jobject o = (*env)->AllocObject(env, c);
    (*env)->SetIntField(env, o, (*env)->GetFieldID(env, c, "hDevice", "I"), h);
    return o;
}

/* Delivers the run-supplied error, if any, to the callbacks of handle h. */
static void deliverError(JNIEnv *env, int h)
{
    jstring s = getProperty(env, "companion.error");
    if (s == NULL)
        return;
    int code = intProperty(env, "companion.error", 0);
    int type = intProperty(env, "companion.error.type", 1);
    clearProperty(env, "companion.error");
    clearProperty(env, "companion.error.type");
    record(env, "Error", "%d\t%d\t%d", h, type, code);
    jobject data = newData(env, "avd/sdk/CompanionAPI$CDCallbackErrorData", h);
    jclass c = (*env)->GetObjectClass(env, data);
    (*env)->SetIntField(env, data, (*env)->GetFieldID(env, c, "nError", "I"), code);
    notifyAll(env, h, type, data);
}

/* Delivers the run-supplied barcode, if any, to the scan callbacks of handle h. */
static void deliverScan(JNIEnv *env, int h)
{
    jstring s = getProperty(env, "companion.scan");
    if (s == NULL)
        return;
    int type = intProperty(env, "companion.scan.type", 0);
    clearProperty(env, "companion.scan");
    clearProperty(env, "companion.scan.type");
    jclass strCls = (*env)->GetObjectClass(env, s);
    jmethodID getBytes = (*env)->GetMethodID(env, strCls, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray bytes = (jbyteArray)(*env)->CallObjectMethod(env, s, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    char *text = dupString(env, s);
    record(env, "Scan", "%d\t%d\t%s", h, type, text);
    free(text);
    jobject data = newData(env, "avd/sdk/CompanionAPI$CDCallbackScanData", h);
    jclass c = (*env)->GetObjectClass(env, data);
    (*env)->SetByteField(env, data, (*env)->GetFieldID(env, c, "bBarcodeType", "B"), (jbyte)type);
    (*env)->SetObjectField(env, data, (*env)->GetFieldID(env, c, "bData", "[B"), bytes);
    notifyAll(env, h, 2, data);
}

static struct resource *findResource(int type, const char *alias)
{
    for (struct resource *r = resources; r; r = r->next)
        if (r->type == type && strcmp(r->alias, alias) == 0)
            return r;
    return NULL;
}

/* ---- connectors: nothing to set up, since the stand-in drives no transport ---------------- */

JNIEXPORT void JNICALL Java_avd_sdk_BluetoothConnector_Init(JNIEnv *env, jclass cls) {}
JNIEXPORT void JNICALL Java_avd_sdk_WiFiConnector_Init(JNIEnv *env, jclass cls) {}
JNIEXPORT void JNICALL Java_avd_sdk_SimulatorConnector_Init(JNIEnv *env, jclass cls) {}

/* ---- connection ------------------------------------------------------------------------- */

JNIEXPORT jint JNICALL Java_avd_sdk_CompanionAPI_Connect(JNIEnv *env, jclass cls, jint type, jstring port)
{
    char *addr = dupString(env, port);
    int h = -1;
    pthread_mutex_lock(&lock);
    if (addr[0] && nextHandle < 4096) {
        h = nextHandle++;
        openHandles[h] = 1;
    }
    pthread_mutex_unlock(&lock);
    record(env, "Connect", "%d\t%s\t%d", type, addr, h);
    free(addr);
    if (h < 0) {
        char msg[16];
        snprintf(msg, sizeof msg, "%d", CD_ERROR_CONNECTION_FAILED);
        (*env)->ThrowNew(env, (*env)->FindClass(env, "avd/sdk/CompanionAPIException"), msg);
    }
    return h;
}

JNIEXPORT jint JNICALL Java_avd_sdk_CompanionAPI_Disconnect(JNIEnv *env, jclass cls, jint h)
{
    pthread_mutex_lock(&lock);
    int ok = isOpen(h);
    if (ok)
        openHandles[h] = 0;
    pthread_mutex_unlock(&lock);
    record(env, "Disconnect", "%d", h);
    return ok ? 0 : CD_INVALID_HANDLE_VALUE;
}

JNIEXPORT jstring JNICALL Java_avd_sdk_CompanionAPI_GetComponentVersion(JNIEnv *env, jclass cls, jint h)
{
    return (*env)->NewStringUTF(env, "companion-api stand-in");
}

JNIEXPORT jstring JNICALL Java_avd_sdk_CompanionAPI_GetErrorText(JNIEnv *env, jclass cls, jint code)
{
    char msg[64];
    snprintf(msg, sizeof msg, "Companion device error %d", code);
    return (*env)->NewStringUTF(env, msg);
}

/* ---- callbacks -------------------------------------------------------------------------- */

JNIEXPORT jint JNICALL Java_avd_sdk_CompanionAPI_00024CDCallback_RegisterCallback(JNIEnv *env, jobject self, jint h, jint type)
{
    pthread_mutex_lock(&lock);
    if (!isOpen(h)) {
        pthread_mutex_unlock(&lock);
        return CD_INVALID_HANDLE_VALUE;
    }
    int i;
    for (i = 0; i < nCallbacks && callbacks[i].used; i++)
        ;
    if (i == nCallbacks)
        callbacks = realloc(callbacks, sizeof(struct callback) * ++nCallbacks);
    callbacks[i].used = 1;
    callbacks[i].h = h;
    callbacks[i].type = type;
    callbacks[i].obj = (*env)->NewGlobalRef(env, self);
    pthread_mutex_unlock(&lock);
    jclass c = (*env)->FindClass(env, "avd/sdk/CompanionAPI$CDCallback");
    (*env)->SetIntField(env, self, (*env)->GetFieldID(env, c, "hNotifyHandle", "I"), i + 1);
    (*env)->SetLongField(env, self, (*env)->GetFieldID(env, c, "peer", "J"), (jlong)(i + 1));
    return 0;
}

JNIEXPORT jint JNICALL Java_avd_sdk_CompanionAPI_00024CDCallback_DeregisterCallback(JNIEnv *env, jobject self)
{
    jclass c = (*env)->FindClass(env, "avd/sdk/CompanionAPI$CDCallback");
    jfieldID peer = (*env)->GetFieldID(env, c, "peer", "J");
    int i = (int)(*env)->GetLongField(env, self, peer) - 1;
    int rc = CD_INVALID_HANDLE_VALUE;
    pthread_mutex_lock(&lock);
    if (i >= 0 && i < nCallbacks && callbacks[i].used) {
        (*env)->DeleteGlobalRef(env, callbacks[i].obj);
        callbacks[i].used = 0;
        rc = 0;
    }
    pthread_mutex_unlock(&lock);
    if (rc == 0) {
        (*env)->SetLongField(env, self, peer, 0);
        (*env)->SetIntField(env, self, (*env)->GetFieldID(env, c, "hNotifyHandle", "I"), 0);
    }
    return rc;
}

/* ---- parameters and commands ------------------------------------------------------------ */

JNIEXPORT jint JNICALL Java_avd_sdk_CompanionAPI_GetParameter(JNIEnv *env, jclass cls, jint h, jint n, jbyte cat, jobjectArray prm)
{
    if (!isOpen(h))
        return CD_INVALID_HANDLE_VALUE;
    jclass pc = (*env)->FindClass(env, "avd/sdk/CompanionAPI$CDParameter");
    jfieldID fSetting = (*env)->GetFieldID(env, pc, "nSetting", "I");
    jfieldID fRetLen = (*env)->GetFieldID(env, pc, "nReturnLength", "I");
    jfieldID fRet = (*env)->GetFieldID(env, pc, "returnValues", "[B");
    for (int i = 0; i < n; i++) {
        jobject p = (*env)->GetObjectArrayElement(env, prm, i);
        int off = (*env)->GetIntField(env, p, fSetting);
        jbyteArray out = (jbyteArray)(*env)->GetObjectField(env, p, fRet);
        int cap = out ? (*env)->GetArrayLength(env, out) : 0;
        int len = cap;
        pthread_mutex_lock(&lock);
        for (struct param *q = params; q; q = q->next)
            if (q->h == h && q->cat == cat && q->off == off) {
                len = q->len < cap ? q->len : cap;
                if (out)
                    (*env)->SetByteArrayRegion(env, out, 0, len, q->val);
                break;
            }
        pthread_mutex_unlock(&lock);
        (*env)->SetIntField(env, p, fRetLen, len);
        (*env)->DeleteLocalRef(env, p);
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_avd_sdk_CompanionAPI_SetParameter(JNIEnv *env, jclass cls, jint h, jint n, jbyte cat, jobjectArray prm)
{
    if (!isOpen(h))
        return CD_INVALID_HANDLE_VALUE;
    jclass pc = (*env)->FindClass(env, "avd/sdk/CompanionAPI$CDParameter");
    jfieldID fSetting = (*env)->GetFieldID(env, pc, "nSetting", "I");
    jfieldID fValue = (*env)->GetFieldID(env, pc, "bValue", "B");
    jfieldID fValues = (*env)->GetFieldID(env, pc, "values", "[B");
    for (int i = 0; i < n; i++) {
        jobject p = (*env)->GetObjectArrayElement(env, prm, i);
        int off = (*env)->GetIntField(env, p, fSetting);
        jbyteArray vals = (jbyteArray)(*env)->GetObjectField(env, p, fValues);
        int len = vals ? (*env)->GetArrayLength(env, vals) : 1;
        jbyte *val = malloc(len ? len : 1);
        if (vals)
            (*env)->GetByteArrayRegion(env, vals, 0, len, val);
        else
            val[0] = (*env)->GetByteField(env, p, fValue);
        pthread_mutex_lock(&lock);
        struct param *q;
        for (q = params; q; q = q->next)
            if (q->h == h && q->cat == cat && q->off == off)
                break;
        if (q == NULL) {
            q = calloc(1, sizeof *q);
            q->h = h; q->cat = cat; q->off = off;
            q->next = params;
            params = q;
        }
        free(q->val);
        q->val = val;
        q->len = len;
        pthread_mutex_unlock(&lock);
        FILE *f = openRecord(env);
        if (f) {
            fprintf(f, "SetParameter\t%d\t%d\t%d\t", h, cat, off);
            for (int k = 0; k < len; k++)
                fprintf(f, "%02X", (unsigned char)val[k]);
            fputc('\n', f);
            fclose(f);
        }
        (*env)->DeleteLocalRef(env, p);
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_avd_sdk_CompanionAPI_SendCommand(JNIEnv *env, jclass cls, jint h, jint n, jbyte cat, jobjectArray prm)
{
    if (!isOpen(h))
        return CD_INVALID_HANDLE_VALUE;
    jclass pc = (*env)->FindClass(env, "avd/sdk/CompanionAPI$CDParameter");
    jfieldID fSetting = (*env)->GetFieldID(env, pc, "nSetting", "I");
    jfieldID fValue = (*env)->GetFieldID(env, pc, "bValue", "B");
    int startScan = 0;
    for (int i = 0; i < n; i++) {
        jobject p = (*env)->GetObjectArrayElement(env, prm, i);
        int off = (*env)->GetIntField(env, p, fSetting);
        int value = (*env)->GetByteField(env, p, fValue);
        record(env, "SendCommand", "%d\t%d\t%d\t%d", h, cat, off, value);
        if (cat == CAT_SCANNER && off == SCN_COM_STARTSCAN)
            startScan = 1;
        (*env)->DeleteLocalRef(env, p);
    }
    if (startScan)
        deliverScan(env, h);
    return 0;
}

JNIEXPORT jint JNICALL Java_avd_sdk_CompanionAPI_CDILPlaySound(JNIEnv *env, jclass cls, jint h, jstring name, jint loops)
{
    if (!isOpen(h))
        return CD_INVALID_HANDLE_VALUE;
    char *s = dupString(env, name);
    record(env, "PlaySound", "%d\t%s\t%d", h, s, loops);
    free(s);
    return 0;
}

/* ---- printing --------------------------------------------------------------------------- */

JNIEXPORT jint JNICALL Java_avd_sdk_CompanionAPI_Print(JNIEnv *env, jclass cls, jint h, jstring name, jint copies, jobjectArray fields)
{
    if (!isOpen(h))
        return CD_INVALID_HANDLE_VALUE;
    char *alias = lowerDup(env, name);
    pthread_mutex_lock(&lock);
    int found = findResource(0, alias) != NULL;
    pthread_mutex_unlock(&lock);
    free(alias);
    char *format = dupString(env, name);
    FILE *f = openRecord(env);
    if (f) {
        fprintf(f, "Print\t%d\t%s\t%d", h, format, copies);
        int n = fields ? (*env)->GetArrayLength(env, fields) : 0;
        for (int i = 0; i < n; i++) {
            jbyteArray b = (jbyteArray)(*env)->GetObjectArrayElement(env, fields, i);
            fputc('\t', f);
            if (b) {
                int len = (*env)->GetArrayLength(env, b);
                jbyte *bytes = (*env)->GetByteArrayElements(env, b, NULL);
                writeEscaped(f, (unsigned char *)bytes, len);
                (*env)->ReleaseByteArrayElements(env, b, bytes, JNI_ABORT);
            }
            (*env)->DeleteLocalRef(env, b);
        }
        if (!found)
            fputs("\tRESOURCE_NOT_FOUND", f);
        fputc('\n', f);
        fclose(f);
    }
    free(format);
    if (!found)
        return CD_ERROR_RESOURCE_NOT_FOUND;
    deliverError(env, h);
    return 0;
}

/* ---- resources (the first argument is the media type) ------------------------------------ */

JNIEXPORT jint JNICALL Java_avd_sdk_CompanionAPI_Initialize(JNIEnv *env, jclass cls, jstring path)
{
    char *p = dupString(env, path);
    pthread_mutex_lock(&lock);
    free(resourcePath);
    resourcePath = p;
    pthread_mutex_unlock(&lock);
    record(env, "Initialize", "%s", p);
    return 0;
}

JNIEXPORT jint JNICALL Java_avd_sdk_CompanionAPI_SaveResource(JNIEnv *env, jclass cls, jint type, jstring name, jstring file)
{
    char *alias = lowerDup(env, name);
    char *path = dupString(env, file);
    FILE *probe = fopen(path, "rb");
    int rc = probe ? 0 : CD_ERROR_RESOURCE_NOT_FOUND;
    if (probe)
        fclose(probe);
    if (type < 0 || type >= RES_ALL || !alias[0])
        rc = CD_ERROR_INVALID_PARAMETER;
    record(env, "SaveResource", "%d\t%s\t%s\t%d", type, alias, path, rc);
    if (rc != 0) {
        free(alias);
        free(path);
        return rc;
    }
    pthread_mutex_lock(&lock);
    struct resource *r = findResource(type, alias);
    if (r == NULL) {
        r = calloc(1, sizeof *r);
        r->type = type;
        r->alias = alias;
        r->next = resources;
        resources = r;
    } else {
        free(alias);
    }
    free(r->file);
    r->file = path;
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_avd_sdk_CompanionAPI_CheckResource(JNIEnv *env, jclass cls, jint type, jstring name)
{
    char *alias = lowerDup(env, name);
    pthread_mutex_lock(&lock);
    int rc = findResource(type, alias) ? 0 : CD_ERROR_RESOURCE_NOT_FOUND;
    pthread_mutex_unlock(&lock);
    record(env, "CheckResource", "%d\t%s\t%d", type, alias, rc);
    free(alias);
    return rc;
}

JNIEXPORT jint JNICALL Java_avd_sdk_CompanionAPI_RemoveResource(JNIEnv *env, jclass cls, jint type, jstring name)
{
    char *alias = lowerDup(env, name);
    int rc = CD_ERROR_RESOURCE_NOT_FOUND;
    pthread_mutex_lock(&lock);
    for (struct resource **pp = &resources; *pp; pp = &(*pp)->next)
        if ((*pp)->type == type && strcmp((*pp)->alias, alias) == 0) {
            struct resource *r = *pp;
            *pp = r->next;
            free(r->alias);
            free(r->file);
            free(r);
            rc = 0;
            break;
        }
    pthread_mutex_unlock(&lock);
    record(env, "RemoveResource", "%d\t%s\t%d", type, alias, rc);
    free(alias);
    return rc;
}

JNIEXPORT jobjectArray JNICALL Java_avd_sdk_CompanionAPI_GetResourceList(JNIEnv *env, jclass cls, jint type)
{
    jclass ec = (*env)->FindClass(env, "avd/sdk/CompanionAPI$CDResourceEntry");
    jfieldID fAlias = (*env)->GetFieldID(env, ec, "alias", "Ljava/lang/String;");
    jfieldID fType = (*env)->GetFieldID(env, ec, "nType", "I");
    pthread_mutex_lock(&lock);
    int n = 0;
    for (struct resource *r = resources; r; r = r->next)
        if (type == RES_ALL || r->type == type)
            n++;
    jobjectArray arr = (*env)->NewObjectArray(env, n, ec, NULL);
    int i = n;
    /* the table is kept newest first; the list is returned in the order of saving */
    for (struct resource *r = resources; r; r = r->next)
        if (type == RES_ALL || r->type == type) {
            jobject e = (*env)->AllocObject(env, ec);
            jstring a = (*env)->NewStringUTF(env, r->alias);
            (*env)->SetObjectField(env, e, fAlias, a);
            (*env)->SetIntField(env, e, fType, r->type);
            (*env)->SetObjectArrayElement(env, arr, --i, e);
            (*env)->DeleteLocalRef(env, a);
            (*env)->DeleteLocalRef(env, e);
        }
    pthread_mutex_unlock(&lock);
    record(env, "GetResourceList", "%d\t%d", type, n);
    return arr;
}
