/*
 * Stand-in for the TI-84 Plus emulator core "TIEmulator" behind the native methods of
 * com.ti.eps.emu.TIEmulator84 (library libTIEmulator.so). It does not emulate a calculator: the
 * screen is a blank 96x64 LCD; keys are accepted, with the 2nd and alpha modes following the SECOND
 * and ALPHA keys and ON switching the calculator on (2nd ON off); it pauses and continues; its state
 * is saved to a text file and restored from one (other files are refused); variable files sent to it
 * are kept in its directory and given back by getFile, doesFileExist and getDirectory; transfers
 * complete at once. Each TIEmulator84 holds its own state behind the field m_pEmu.
 */
#include <jni.h>
#include <ctype.h>
#include <pthread.h>
#include <stdint.h>
#if __has_include("com_ti_eps_emu_TIEmulator84.h")
#include "com_ti_eps_emu_TIEmulator84.h"
#endif
#include "tifile.h"

#define SCREEN_BYTES 768            /* 96 x 64 pixels, 1 bit each; 1 is a blank (white) pixel */
#define MAX_VARS 256
#define SCREEN_TYPE_UNKNOWN 0       /* index of TIEmulatorScreenType.TICalcScreenType_Unknown */
#define STATE_MAGIC "TI-84 Plus emulator stand-in state 1"

typedef struct {
    int on, running, second, alpha, alphaLock;
    int nvars;
    tivar vars[MAX_VARS];           /* each with its own copy of the data */
    jlong lastAction;
} emu;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static jfieldID handle_field(JNIEnv *env, jobject self)
{
    return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "m_pEmu", "J");
}

static emu *get(JNIEnv *env, jobject self)
{
    emu *e = (emu *) (intptr_t) (*env)->GetLongField(env, self, handle_field(env, self));
    if (!e)
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"),
            "emulator destroyed");
    return e;
}

static void fail(JNIEnv *env, const char *resourceSuffix)
{
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/RuntimeException"), resourceSuffix);
}

static char *cstr(JNIEnv *env, jstring s)
{
    const char *u = s ? (*env)->GetStringUTFChars(env, s, NULL) : "";
    char *c = strdup(u);
    if (s)
        (*env)->ReleaseStringUTFChars(env, s, u);
    return c;
}

static void clear_vars(emu *e)
{
    int i;
    for (i = 0; i < e->nvars; i++)
        free(e->vars[i].data);
    e->nvars = 0;
}

/* Adds the variable, replacing one of the same name and type. Returns 0, -1 when full. */
static int put_var(emu *e, const tivar *v)
{
    int i;
    for (i = 0; i < e->nvars; i++)
        if (e->vars[i].type == v->type && !memcmp(e->vars[i].name, v->name, 8))
            break;
    if (i == MAX_VARS)
        return -1;
    if (i < e->nvars)
        free(e->vars[i].data);
    else
        e->nvars++;
    e->vars[i] = *v;
    e->vars[i].data = malloc(v->len ? v->len : 1);
    memcpy(e->vars[i].data, v->data, v->len);
    return 0;
}

/* ---- life cycle, screen, keys ---- */

JNIEXPORT void JNICALL Java_com_ti_eps_emu_TIEmulator84_CreateEmulator(JNIEnv *env, jobject self)
{
    emu *e = calloc(1, sizeof(emu));
    e->running = 1;
    (*env)->SetLongField(env, self, handle_field(env, self), (jlong) (intptr_t) e);
}

JNIEXPORT void JNICALL Java_com_ti_eps_emu_TIEmulator84_DestroyEmulator(JNIEnv *env, jobject self)
{
    emu *e = (emu *) (intptr_t) (*env)->GetLongField(env, self, handle_field(env, self));
    if (!e)
        return;
    (*env)->SetLongField(env, self, handle_field(env, self), 0);
    pthread_mutex_lock(&lock);
    clear_vars(e);
    pthread_mutex_unlock(&lock);
    free(e);
}

static void blank(JNIEnv *env, jbyteArray screen)
{
    jbyte lcd[SCREEN_BYTES];
    jsize n = screen ? (*env)->GetArrayLength(env, screen) : 0;
    memset(lcd, 0xFF, sizeof lcd);
    (*env)->SetByteArrayRegion(env, screen, 0, n < SCREEN_BYTES ? n : SCREEN_BYTES, lcd);
}

JNIEXPORT void JNICALL Java_com_ti_eps_emu_TIEmulator84_GetScreenData
  (JNIEnv *env, jobject self, jbyteArray screen)
{
    blank(env, screen);
}

JNIEXPORT void JNICALL Java_com_ti_eps_emu_TIEmulator84_GetNonPersistentActionScreen
  (JNIEnv *env, jobject self, jlong action, jbyteArray screen)
{
    blank(env, screen);
}

/* What pressing a key does to the modes: ON switches on (2nd ON off), SECOND toggles 2nd,
 * ALPHA toggles alpha (2nd ALPHA locks it), any other key ends 2nd and a single alpha. */
static void press(JNIEnv *env, jobject self, jstring key)
{
    emu *e = get(env, self);
    char *k = cstr(env, key), *p;
    if (!e) {
        free(k);
        return;
    }
    for (p = k; *p; p++)
        *p = (char) toupper((unsigned char) *p);
    if (!strcmp(k, "ON")) {
        e->on = !e->second;
        e->second = e->alpha = e->alphaLock = 0;
    } else if (!e->on) {
        /* keys do nothing while the calculator is off */
    } else if (!strcmp(k, "SECOND")) {
        e->second = !e->second;
    } else if (!strcmp(k, "ALPHA")) {
        if (e->second)
            e->alpha = e->alphaLock = 1;
        else if (e->alpha)
            e->alpha = e->alphaLock = 0;
        else
            e->alpha = 1;
        e->second = 0;
    } else {
        e->second = 0;
        if (!e->alphaLock)
            e->alpha = 0;
    }
    free(k);
}

JNIEXPORT void JNICALL Java_com_ti_eps_emu_TIEmulator84_PressKey
  (JNIEnv *env, jobject self, jstring key, jboolean wait)
{
    press(env, self, key);
}

JNIEXPORT void JNICALL Java_com_ti_eps_emu_TIEmulator84_HoldKey
  (JNIEnv *env, jobject self, jstring key, jint ticks)
{
    press(env, self, key);
}

JNIEXPORT void JNICALL Java_com_ti_eps_emu_TIEmulator84_PushKeyDown
  (JNIEnv *env, jobject self, jstring key)
{
    press(env, self, key);
}

/* The key took effect when pushed down; the duration held is not measured. */
JNIEXPORT jint JNICALL Java_com_ti_eps_emu_TIEmulator84_ReleaseKey
  (JNIEnv *env, jobject self, jstring key, jboolean wait)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_ti_eps_emu_TIEmulator84_WaitForCursorOff(JNIEnv *env, jobject self)
{
}

JNIEXPORT void JNICALL Java_com_ti_eps_emu_TIEmulator84_GoHome(JNIEnv *env, jobject self)
{
    emu *e = get(env, self);
    if (e)
        e->second = e->alpha = e->alphaLock = 0;
}

JNIEXPORT void JNICALL Java_com_ti_eps_emu_TIEmulator84_Pause(JNIEnv *env, jobject self)
{
    emu *e = get(env, self);
    if (e)
        e->running = 0;
}

JNIEXPORT void JNICALL Java_com_ti_eps_emu_TIEmulator84_Continue(JNIEnv *env, jobject self)
{
    emu *e = get(env, self);
    if (e)
        e->running = 1;
}

#define FLAG(method, member) \
JNIEXPORT jboolean JNICALL Java_com_ti_eps_emu_TIEmulator84_##method(JNIEnv *env, jobject self) \
{ \
    emu *e = get(env, self); \
    return e && e->member ? JNI_TRUE : JNI_FALSE; \
}
FLAG(IsCalcOn, on)
FLAG(IsCalcRunning, running)
FLAG(in2ndMode, second)
FLAG(inAlphaMode, alpha)

/* ---- state files: a text file of the modes and of each variable in hex ---- */

static void put_hex(FILE *f, const unsigned char *b, size_t n)
{
    size_t i;
    fputc(' ', f);
    for (i = 0; i < n; i++)
        fprintf(f, "%02X", b[i]);
    if (n == 0)
        fputc('-', f);
}

static int get_hex(FILE *f, unsigned char *b, size_t max)
{
    static char tok[2 * 65536 + 4];      /* used under the lock */
    size_t i, n;
    unsigned x;
    if (fscanf(f, "%131075s", tok) != 1)
        return -1;
    if (!strcmp(tok, "-"))
        return 0;
    n = strlen(tok);
    if (n % 2 || n / 2 > max)
        return -1;
    for (i = 0; i < n / 2; i++) {
        if (sscanf(tok + 2 * i, "%2X", &x) != 1)
            return -1;
        b[i] = (unsigned char) x;
    }
    return (int) (n / 2);
}

JNIEXPORT void JNICALL Java_com_ti_eps_emu_TIEmulator84_SaveCalculatorState
  (JNIEnv *env, jobject self, jstring path)
{
    emu *e = get(env, self);
    char *p = cstr(env, path);
    FILE *f;
    int i, ok;
    if (!e) {
        free(p);
        return;
    }
    f = fopen(p, "w");
    free(p);
    if (!f) {
        fail(env, "CantSaveToLocation");
        return;
    }
    pthread_mutex_lock(&lock);
    fprintf(f, "%s\non %d\nrunning %d\nsecond %d\nalpha %d\nalphalock %d\nvars %d\n", STATE_MAGIC,
        e->on, e->running, e->second, e->alpha, e->alphaLock, e->nvars);
    for (i = 0; i < e->nvars; i++) {
        fprintf(f, "var %02X %02X", e->vars[i].type, e->vars[i].flag);
        put_hex(f, e->vars[i].name, 8);
        put_hex(f, e->vars[i].data, e->vars[i].len);
        fputc('\n', f);
    }
    pthread_mutex_unlock(&lock);
    ok = !ferror(f);
    if (fclose(f) != 0 || !ok)
        fail(env, "CantSaveToLocation");
}

JNIEXPORT void JNICALL Java_com_ti_eps_emu_TIEmulator84_RestoreState
  (JNIEnv *env, jobject self, jstring path)
{
    emu *e = get(env, self), s;
    char *p = cstr(env, path), line[64];
    FILE *f;
    int i, ok;
    unsigned type, flag;
    static unsigned char data[65536];
    if (!e) {
        free(p);
        return;
    }
    f = fopen(p, "r");
    free(p);
    if (!f) {
        fail(env, "FileNotFound");
        return;
    }
    memset(&s, 0, sizeof s);
    pthread_mutex_lock(&lock);
    ok = fgets(line, sizeof line, f) && !strcmp(line, STATE_MAGIC "\n")
        && fscanf(f, " on %d running %d second %d alpha %d alphalock %d vars %d", &s.on,
            &s.running, &s.second, &s.alpha, &s.alphaLock, &s.nvars) == 6
        && s.nvars >= 0 && s.nvars <= MAX_VARS;
    if (!ok)
        s.nvars = 0;
    for (i = 0; ok && i < s.nvars; i++) {
        tivar *v = &s.vars[i];
        int n;
        ok = fscanf(f, " var %2X %2X", &type, &flag) == 2 && get_hex(f, v->name, 8) == 8
            && (n = get_hex(f, data, sizeof data)) >= 0;
        if (ok) {
            v->type = (unsigned char) type;
            v->flag = (unsigned char) flag;
            v->len = n;
            v->data = malloc(n ? n : 1);
            memcpy(v->data, data, n);
        } else
            s.nvars = i;
    }
    if (ok) {
        clear_vars(e);
        s.lastAction = e->lastAction;
        *e = s;
    } else
        clear_vars(&s);
    pthread_mutex_unlock(&lock);
    fclose(f);
    if (!ok)
        fail(env, "LoadStateFile");
}

/* ---- the calculator's variables ---- */

static const char *type_name(unsigned char type)
{
    static const char *names[] = {
        "Real", "Real[]", "Real[][]", "Equation", "String", "Program", "ProtProgram", "Picture",
        "GDB", 0, 0, "Equation", "Complex", "Complex[]", 0, "WindowRange", "UserZoomWin",
        "TableSetup", 0, "BackupImage", 0, "AppVariable", 0, "Group", 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, "FlashApp" };
    return type < sizeof names / sizeof names[0] && names[type] ? names[type] : "Unknown";
}

/* The name as the calculator shows it: lists as L_1_ to L_6_, other bytes as printed. */
static void display_name(const tivar *v, char *out)
{
    int i;
    if (v->name[0] == 0x5D && v->name[1] < 6) {
        sprintf(out, "L_%d_", v->name[1] + 1);
        return;
    }
    for (i = 0; i < 8 && v->name[i]; i++)
        out[i] = isprint(v->name[i]) ? (char) v->name[i] : '_';
    out[i] = 0;
}

/* Reads the variable file at path into vars (pointing into *buf). Throws and returns -1 when it
 * cannot be read or is no TI-83 Plus variable file. */
static int read_vars(JNIEnv *env, jstring path, unsigned char **buf, tivar *vars, int throwing)
{
    char *p = cstr(env, path);
    size_t len;
    int n;
    *buf = ti_read_all(p, &len);
    free(p);
    n = *buf ? ti_parse(*buf, len, vars, TI_MAX_VARS) : -1;
    if (n <= 0 && throwing)
        fail(env, *buf ? "LoadFileType" : "FileNotFound");
    return n <= 0 ? -1 : n;
}

JNIEXPORT void JNICALL Java_com_ti_eps_emu_TIEmulator84_SendFile
  (JNIEnv *env, jobject self, jstring path)
{
    emu *e = get(env, self);
    unsigned char *buf;
    tivar vars[TI_MAX_VARS];
    int n = e ? read_vars(env, path, &buf, vars, 1) : -1, i, full = 0;
    pthread_mutex_lock(&lock);
    for (i = 0; i < n; i++)
        full |= put_var(e, &vars[i]);
    pthread_mutex_unlock(&lock);
    if (full)
        fail(env, "MemoryFull");
    if (e)
        free(buf);
}

JNIEXPORT jint JNICALL Java_com_ti_eps_emu_TIEmulator84_GetFileTransferProgress
  (JNIEnv *env, jobject self, jboolean waitUntilDirty)
{
    return 100;
}

/* Whether a variable of the file at path is on the calculator already. */
JNIEXPORT jboolean JNICALL Java_com_ti_eps_emu_TIEmulator84_doesFileExist
  (JNIEnv *env, jobject self, jstring path)
{
    emu *e = get(env, self);
    unsigned char *buf;
    tivar vars[TI_MAX_VARS];
    int n = e ? read_vars(env, path, &buf, vars, 0) : -1, i, j, found = 0;
    pthread_mutex_lock(&lock);
    for (i = 0; i < n; i++)
        for (j = 0; j < e->nvars; j++)
            if (vars[i].type == e->vars[j].type && !memcmp(vars[i].name, e->vars[j].name, 8))
                found = 1;
    pthread_mutex_unlock(&lock);
    if (e)
        free(buf);
    return found ? JNI_TRUE : JNI_FALSE;
}

/* One "name;type;size;RAM|Archive" string per variable. */
JNIEXPORT jobjectArray JNICALL Java_com_ti_eps_emu_TIEmulator84_getDirectory(JNIEnv *env, jobject self)
{
    emu *e = get(env, self);
    jobjectArray dir;
    char name[16], entry[64];
    int i;
    if (!e)
        return NULL;
    pthread_mutex_lock(&lock);
    dir = (*env)->NewObjectArray(env, e->nvars, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (i = 0; i < e->nvars; i++) {
        display_name(&e->vars[i], name);
        snprintf(entry, sizeof entry, "%s;%s;%u;%s", name, type_name(e->vars[i].type),
            (unsigned) e->vars[i].len, e->vars[i].flag & 0x80 ? "Archive" : "RAM");
        (*env)->SetObjectArrayElement(env, dir, i, (*env)->NewStringUTF(env, entry));
    }
    pthread_mutex_unlock(&lock);
    return dir;
}

/* Writes the variable of that name and type (as getDirectory gives them) to the file at dest. */
JNIEXPORT void JNICALL Java_com_ti_eps_emu_TIEmulator84_getFile
  (JNIEnv *env, jobject self, jstring varName, jstring varType, jstring dest)
{
    emu *e = get(env, self);
    char *name = cstr(env, varName), *type = cstr(env, varType), *d = cstr(env, dest), shown[16];
    const char *err = "FileNotFound";
    int i;
    if (e) {
        pthread_mutex_lock(&lock);
        for (i = 0; i < e->nvars; i++) {
            display_name(&e->vars[i], shown);
            if (!strcmp(shown, name) && !strcmp(type_name(e->vars[i].type), type)) {
                err = ti_write(d, &e->vars[i], 1) ? "CantSaveToLocation" : NULL;
                break;
            }
        }
        pthread_mutex_unlock(&lock);
        if (err)
            fail(env, err);
    }
    free(name); free(type); free(d);
}

/* ---- the rest of the interface ---- */

JNIEXPORT void JNICALL Java_com_ti_eps_emu_TIEmulator84_ConnectToStream
  (JNIEnv *env, jobject self, jobject stream)
{
}

/* Ans of a calculator that has computed nothing. */
JNIEXPORT jobject JNICALL Java_com_ti_eps_emu_TIEmulator84_getAns(JNIEnv *env, jobject self)
{
    jclass d = (*env)->FindClass(env, "java/lang/Double");
    return (*env)->CallStaticObjectMethod(env, d,
        (*env)->GetStaticMethodID(env, d, "valueOf", "(D)Ljava/lang/Double;"), 0.0);
}

JNIEXPORT jfloat JNICALL Java_com_ti_eps_emu_TIEmulator84_getEmulatedClockSpeed(JNIEnv *env, jobject self)
{
    return 15.0f;
}

JNIEXPORT jint JNICALL Java_com_ti_eps_emu_TIEmulator84_getSpeedThrottleInterval(JNIEnv *env, jobject self)
{
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_ti_eps_emu_TIEmulator84_GetActionHandle
  (JNIEnv *env, jobject self, jobjectArray keys, jint screenType)
{
    emu *e = get(env, self);
    return e ? ++e->lastAction : 0;
}

JNIEXPORT jboolean JNICALL Java_com_ti_eps_emu_TIEmulator84_PrepForNonPersistentActions
  (JNIEnv *env, jobject self)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_ti_eps_emu_TIEmulator84_DoNonPersistentAction
  (JNIEnv *env, jobject self, jlong action, jboolean wait)
{
}

JNIEXPORT jint JNICALL Java_com_ti_eps_emu_TIEmulator84_getCurrentScreenTypeIndex
  (JNIEnv *env, jobject self)
{
    return SCREEN_TYPE_UNKNOWN;
}

JNIEXPORT jboolean JNICALL Java_com_ti_eps_emu_TIEmulator84_shouldLastKeyTriggerNonPersistentAction
  (JNIEnv *env, jobject self)
{
    return JNI_FALSE;
}
