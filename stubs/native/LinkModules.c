/*
 * Stand-in for the native link library "NativeLinks" behind com.ti.eps.playerservices.LinkModules
 * (library libNativeLinks.so). Does the work that needs no calculator: variable-name checks, text
 * conversion between Unicode and the calculators' character sets, tokenizing, TI real-number BCD,
 * and writing and reading TI-83 Plus application-variable files (.8xv). No cable or device is
 * reachable here: every call that needs one reports TI_IO_NO_CONNECTION.
 */
#include <jni.h>
#include <ctype.h>
#include <math.h>
#if __has_include("com_ti_eps_playerservices_LinkModules.h")
#include "com_ti_eps_playerservices_LinkModules.h"
#endif
#include "tifile.h"

/* codes of com.ti.eps.playerservices.ReturnCodes */
#define FILE_DOESNOT_EXIST ((jlong) (jint) 0x80070002)
#define TI_DATA_NAME_FIRST_CHAR_INVALID (-1946025975L)
#define TI_DATA_NAME_INVALID (-1946025974L)
#define TI_DATA_NAME_MISSING (-1946025973L)
#define TI_DATA_NAME_TOO_LONG (-1946025972L)
#define TI_DATA_TYPE_INVALID (-1946025970L)
#define TI_DATA_VALUE_INVALID (-1946025968L)
#define TI_DATA_VALUE_OUT_OF_RANGE (-1946025966L)
#define TI_DATA_MEMORY_FULL (-1946025959L)
#define TI_DATA_BAD_FILE_FORMAT (-1946025945L)
#define TI_DATA_CANNOT_OVERWRITE_RESERVED_SYSTEM_OBJECT (-1946025932L)
#define TI_DATA_DEVICETYPE_INVALID (-1946025930L)
#define TI_DATA_BAD_FILE_CHECKSUM (-1946025929L)
#define TI_DATA_FOLDER_NAME_FIRST_CHAR_INVALID (-1946025928L)
#define TI_DATA_FOLDER_NAME_INVALID (-1946025927L)
#define TI_DATA_FOLDER_NAME_MISSING (-1946025926L)
#define TI_DATA_FOLDER_NAME_TOO_LONG (-1946025925L)
#define TI_IO_WRITEFAILED (-1945960448L)
#define TI_IO_NO_CONNECTION (-1945960447L)

#define APPVAR_TYPE 0x15

/* ---- Java side ---- */

static void set_bytes(JNIEnv *env, jobject self, const char *field, const unsigned char *b, size_t n)
{
    jbyteArray arr = (*env)->NewByteArray(env, (jsize) n);
    (*env)->SetByteArrayRegion(env, arr, 0, (jsize) n, (const jbyte *) b);
    (*env)->SetObjectField(env, self,
        (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), field, "[B"), arr);
}

static void set_string(JNIEnv *env, jobject self, const char *field, jstring s)
{
    (*env)->SetObjectField(env, self,
        (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), field, "Ljava/lang/String;"), s);
}

static jstring get_string(JNIEnv *env, jobject self, const char *field)
{
    return (*env)->GetObjectField(env, self,
        (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), field, "Ljava/lang/String;"));
}

/* A Java string as UTF-16 units in a new buffer (n set to their count); NULL string gives "". */
static jchar *units(JNIEnv *env, jstring s, jsize *n)
{
    jchar *u;
    *n = s ? (*env)->GetStringLength(env, s) : 0;
    u = malloc((*n + 1) * sizeof(jchar));
    if (s)
        (*env)->GetStringRegion(env, s, 0, *n, u);
    return u;
}

/* A Java string as a new C string of its low bytes (names and paths are plain ASCII). */
static char *cstr(JNIEnv *env, jstring s)
{
    jsize n, i;
    jchar *u = units(env, s, &n);
    char *c = malloc(n + 1);
    for (i = 0; i < n; i++)
        c[i] = (char) u[i];
    c[n] = 0;
    free(u);
    return c;
}

static int is68k(const char *device)
{
    return !strcmp(device, "TI-89") || !strcmp(device, "TI-89T") || !strcmp(device, "TI-92P")
        || !strcmp(device, "V200");
}

static char *device_of(JNIEnv *env, jobject self)
{
    return cstr(env, get_string(env, self, "mdeviceName"));
}

/* ---- character sets ---- */

/* Unicode of each byte of the TI-83 Plus font (0: no character). */
static jchar z80_font[256];

static void init_font(void)
{
    static const jchar low[32] = {
        0, 'n', 'u', 'v', 'w', 0x25BA, 0x21E7, 0x21E9, 0x222B, 0x00D7, 0x25A1, 0x207A, 0x00B7,
        0x209C, 0x00B3, 0, 0x221A, 0, 0x00B2, 0x2220, 0x00B0, 0x02B3, 0x1D40, 0x2264,
        0x2260, 0x2265, 0x207B, 0x1D07, 0x2192, 0x23E8, 0x2191, 0x2193 };
    /* 0x8A..0xD0: accented capitals and small letters, punctuation, Greek, symbols */
    static const jchar high[] = {
        0xC1, 0xC0, 0xC2, 0xC4, 0xE1, 0xE0, 0xE2, 0xE4, 0xC9, 0xC8, 0xCA, 0xCB, 0xE9, 0xE8, 0xEA,
        0xEB, 0xCD, 0xCC, 0xCE, 0xCF, 0xED, 0xEC, 0xEE, 0xEF, 0xD3, 0xD2, 0xD4, 0xD6, 0xF3, 0xF2,
        0xF4, 0xF6, 0xDA, 0xD9, 0xDB, 0xDC, 0xFA, 0xF9, 0xFB, 0xFC, 0xC7, 0xE7, 0xD1, 0xF1, 0xB4,
        0x60, 0xA8, 0xBF, 0xA1, 0x3B1, 0x3B2, 0x3B3, 0x394, 0x3B4, 0x3B5, '[', 0x3BB, 0x3BC, 0x3C0,
        0x3C1, 0x3A3, 0x3C3, 0x3C4, 0x3C6, 0x3A9, 0x0078, 0x0233, 0x02E3, 0x2026, 0x25C4, 0x25A0 };
    int i;
    if (z80_font['A'])
        return;
    for (i = 0; i < 32; i++)
        z80_font[i] = low[i];
    for (i = 0x20; i < 0x7F; i++)
        z80_font[i] = i;
    z80_font[0x5B] = 0x3B8;                                 /* theta; '[' sits at 0xC1 */
    for (i = 0; i < 10; i++)
        z80_font[0x80 + i] = 0x2080 + i;                    /* subscript digits */
    for (i = 0; i < (int) (sizeof high / sizeof high[0]); i++)
        z80_font[0x8A + i] = high[i];
    z80_font[0xCB] = 0;                                     /* x-mean has no single character */
}

static int charset_of(const char *name)
{
    if (!strcmp(name, "TIUni"))
        return 0;
    if (!strcmp(name, "ASCII") || !strcmp(name, "TI-73") || !strncmp(name, "TI-83P", 6)
        || !strncmp(name, "TI-84P", 6))
        return 1;
    if (is68k(name))
        return 2;                                           /* 68k sets follow Latin-1 */
    return -1;
}

static unsigned char encode_char(int set, jchar c)
{
    int b;
    if (set == 2)
        return c < 0x100 ? (unsigned char) c : '?';
    for (b = 0x20; b < 0x100; b++)
        if (z80_font[b] == c)
            return (unsigned char) b;
    for (b = 1; b < 0x20; b++)
        if (z80_font[b] == c)
            return (unsigned char) b;
    return '?';
}

static jchar decode_byte(int set, unsigned char b)
{
    if (set == 2)
        return b;
    return z80_font[b] ? z80_font[b] : '?';
}

/* Converts text between Unicode ("TIUni", given as a Java string and produced as UTF-16LE bytes)
 * and a calculator set (bytes, given as a string of chars 0-255). Result bytes in out, count
 * returned, -1 for an unknown set. */
static long convert(const char *from, const jchar *text, jsize n, const char *to, unsigned char **out)
{
    int fs = charset_of(from), ts = charset_of(to);
    jsize i;
    if (fs < 0 || ts < 0)
        return -1;
    *out = malloc(2 * n + 1);
    for (i = 0; i < n; i++) {
        jchar c = fs == 0 ? text[i] : decode_byte(fs, (unsigned char) text[i]);
        if (ts == 0) {
            (*out)[2 * i] = c & 0xFF;
            (*out)[2 * i + 1] = c >> 8;
        } else
            (*out)[i] = encode_char(ts, c);
    }
    return ts == 0 ? 2 * n : n;
}

JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_convertText
  (JNIEnv *env, jobject self, jstring from, jstring text, jstring to)
{
    char *f = cstr(env, from), *t = cstr(env, to);
    jsize n;
    jchar *u = units(env, text, &n);
    unsigned char *out = NULL;
    long len;
    init_font();
    len = convert(f, u, n, t, &out);
    if (len >= 0)
        set_bytes(env, self, "convertedData", out, len);
    free(f); free(t); free(u); free(out);
    return len < 0 ? TI_DATA_DEVICETYPE_INVALID : 0;
}

/* ---- tokens (TI-83 Plus family) ---- */

/* One entry per character of the TI-83 Plus font that has a token: font byte, token bytes. */
static const unsigned char tokens[][3] = {
    {'.', 0x3A, 0}, {' ', 0x29, 0}, {',', 0x2B, 0}, {'"', 0x2A, 0}, {'(', 0x10, 0}, {')', 0x11, 0},
    {'{', 0x08, 0}, {'}', 0x09, 0}, {0xC1, 0x06, 0}, {']', 0x07, 0}, {':', 0x3E, 0}, {'?', 0xAF, 0},
    {'!', 0x2D, 0}, {'\'', 0xAE, 0}, {'+', 0x70, 0}, {'-', 0x71, 0}, {'*', 0x82, 0}, {'/', 0x83, 0},
    {'^', 0xF0, 0}, {'=', 0x6A, 0}, {'<', 0x6B, 0}, {'>', 0x6C, 0}, {0x17, 0x6D, 0},
    {0x19, 0x6E, 0}, {0x18, 0x6F, 0}, {0x1A, 0xB0, 0}, {0x1B, 0x3B, 0}, {0x1C, 0x04, 0},
    {0xC4, 0xAC, 0}, {0x12, 0x0D, 0}, {0x14, 0x0B, 0}, {0x5B, 0x5B, 0},
    {'@', 0xBB, 0xD1}, {'#', 0xBB, 0xD2}, {'$', 0xBB, 0xD3}, {'&', 0xBB, 0xD4}, {'`', 0xBB, 0xD5},
    {';', 0xBB, 0xD6}, {'\\', 0xBB, 0xD7}, {'|', 0xBB, 0xD8}, {'_', 0xBB, 0xD9}, {'%', 0xBB, 0xDA},
};

/* Token bytes for one font byte into t; returns their count. Unknown characters become '?'. */
static int tokenize(unsigned char c, unsigned char *t)
{
    size_t i;
    if ((c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
        t[0] = c;
        return 1;
    }
    if (c >= 'a' && c <= 'z') {                              /* 0xBBBB is not a letter */
        t[0] = 0xBB;
        t[1] = c <= 'k' ? 0xB0 + (c - 'a') : 0xBC + (c - 'l');
        return 2;
    }
    for (i = 0; i < sizeof tokens / sizeof tokens[0]; i++)
        if (tokens[i][0] == c) {
            t[0] = tokens[i][1];
            t[1] = tokens[i][2];
            return t[1] ? 2 : 1;
        }
    t[0] = 0xAF;
    return 1;
}

/* The font byte of the token at t (len bytes left); its length in *used. */
static unsigned char detokenize(const unsigned char *t, jsize len, int *used)
{
    size_t i;
    *used = 1;
    if (t[0] == 0xBB && len > 1) {
        *used = 2;
        if (t[1] >= 0xB0 && t[1] <= 0xBA)
            return 'a' + (t[1] - 0xB0);
        if (t[1] >= 0xBC && t[1] <= 0xCA)
            return 'l' + (t[1] - 0xBC);
    }
    if (*used == 1 && ((t[0] >= 'A' && t[0] <= 'Z') || (t[0] >= '0' && t[0] <= '9')))
        return t[0];
    for (i = 0; i < sizeof tokens / sizeof tokens[0]; i++)
        if (tokens[i][1] == t[0] && (tokens[i][2] != 0) == (*used == 2)
            && (*used == 1 || tokens[i][2] == t[1]))
            return tokens[i][0];
    return '?';
}

JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_ReTokenizeText
  (JNIEnv *env, jobject self, jstring text)
{
    jsize n, i;
    jchar *u = units(env, text, &n);
    unsigned char *out = malloc(2 * n + 1);
    size_t len = 0;
    for (i = 0; i < n; i++)
        len += tokenize((unsigned char) u[i], out + len);
    set_bytes(env, self, "tokenData", out, len);
    free(u);
    free(out);
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_DeTokenizeText
  (JNIEnv *env, jobject self, jbyteArray data)
{
    jsize n = data ? (*env)->GetArrayLength(env, data) : 0, i, k = 0;
    unsigned char *t = malloc(n + 1);
    jchar *text = malloc((n + 1) * sizeof(jchar));
    int used;
    if (n)
        (*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *) t);
    for (i = 0; i < n; i += used)
        text[k++] = detokenize(t + i, n - i, &used);
    set_string(env, self, "mTokenizedText", (*env)->NewString(env, text, k));
    free(t);
    free(text);
    return 0;
}

/* ---- TI real numbers: sign/type byte, exponent + 0x80, 14 BCD digits ---- */

JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_FloatToBCD
  (JNIEnv *env, jobject self, jdouble value, jbyteArray bcdArray)
{
    unsigned char bcd[9] = {0, 0x80};
    char s[32];
    int exp, i;
    if (!isfinite(value))
        return TI_DATA_VALUE_OUT_OF_RANGE;
    if (value != 0) {
        snprintf(s, sizeof s, "%.13e", fabs(value));        /* d.ddddddddddddde+XX */
        exp = atoi(s + 16);
        if (exp > 99 || exp < -99)
            return TI_DATA_VALUE_OUT_OF_RANGE;
        bcd[0] = value < 0 ? 0x80 : 0;
        bcd[1] = (unsigned char) (0x80 + exp);
        s[1] = s[0];                                        /* drop the point: digits at s+1 */
        for (i = 0; i < 14; i++)
            bcd[2 + i / 2] |= (s[1 + i] - '0') << (i % 2 ? 0 : 4);
    }
    (*env)->SetByteArrayRegion(env, bcdArray, 0, 9, (jbyte *) bcd);
    return 0;
}

/* Writes the number as the calculator shows it into mASCII: "-1.5", "0.001", "1E99". */
JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_BcdToAscii
  (JNIEnv *env, jobject self, jbyteArray bcdArray, jstring unused)
{
    unsigned char bcd[9];
    char digits[15], out[40];
    int exp, i, n = 14, k = 0;
    if (!bcdArray || (*env)->GetArrayLength(env, bcdArray) < 9)
        return TI_DATA_VALUE_INVALID;
    (*env)->GetByteArrayRegion(env, bcdArray, 0, 9, (jbyte *) bcd);
    for (i = 0; i < 14; i++) {
        int d = (bcd[2 + i / 2] >> (i % 2 ? 0 : 4)) & 0xF;
        if (d > 9)
            return TI_DATA_VALUE_INVALID;
        digits[i] = (char) ('0' + d);
    }
    while (n > 1 && digits[n - 1] == '0')
        n--;
    digits[n] = 0;
    exp = (int) bcd[1] - 0x80;
    if (digits[0] == '0')
        exp = 0;
    if ((bcd[0] & 0x80) && digits[0] != '0')
        out[k++] = '-';
    if (exp >= 0 && exp < 14) {                             /* plain: digits around the point */
        for (i = 0; i <= exp || i < n; i++) {
            if (i == exp + 1)
                out[k++] = '.';
            out[k++] = i < n ? digits[i] : '0';
        }
    } else if (exp < 0 && exp >= -3) {
        k += sprintf(out + k, "0.");
        for (i = -1; i > exp; i--)
            out[k++] = '0';
        k += sprintf(out + k, "%s", digits);
    } else
        k += sprintf(out + k, "%c%s%s" "E%d", digits[0], n > 1 ? "." : "", digits + 1, exp);
    out[k] = 0;
    set_string(env, self, "mASCII", (*env)->NewStringUTF(env, out));
    return 0;
}

/* ---- names ---- */

static const char *reserved68k[] = {
    "main", "x", "y", "z", "t", "r", "xmin", "xmax", "xscl", "xgrid", "xres", "ymin", "ymax",
    "yscl", "ygrid", "zmin", "zmax", "zscl", "tmin", "tmax", "tstep", "tplot", "ncurves", "diftol",
    "dtime", "fldres", "estep", "nmin", "nmax", "plotstrt", "plotstep", "tblstart", "tblinput",
    "xfact", "yfact", "zfact", "sysdata", "regeq", "seed1", "seed2", "ok", "errornum", "ans",
    "sin", "cos", "tan", "ln", "log", "abs", "det", "int", "max", "min", "sum", "rand", "exp", 0 };

/* 0 for a 68k name (1-8 chars: a letter, then letters, digits or '_', not a system name). */
static long check68k(const char *s, size_t n, int folder)
{
    char low[9];
    size_t i;
    if (n == 0)
        return folder ? TI_DATA_FOLDER_NAME_MISSING : TI_DATA_NAME_MISSING;
    if (n > 8)
        return folder ? TI_DATA_FOLDER_NAME_TOO_LONG : TI_DATA_NAME_TOO_LONG;
    if (!isalpha((unsigned char) s[0]))
        return folder ? TI_DATA_FOLDER_NAME_FIRST_CHAR_INVALID : TI_DATA_NAME_FIRST_CHAR_INVALID;
    for (i = 0; i < n; i++) {
        if (!isalnum((unsigned char) s[i]) && s[i] != '_')
            return folder ? TI_DATA_FOLDER_NAME_INVALID : TI_DATA_NAME_INVALID;
        low[i] = (char) tolower((unsigned char) s[i]);
    }
    low[n] = 0;
    if (folder)
        return 0;
    for (i = 0; reserved68k[i]; i++)
        if (!strcmp(low, reserved68k[i]))
            return TI_DATA_CANNOT_OVERWRITE_RESERVED_SYSTEM_OBJECT;
    /* y1..y99, r1.., xt1.., yt1.., u1.., z1.., c1..: functions, sequences, data columns */
    i = strcspn(low, "0123456789");
    if (i > 0 && i < n && strspn(low + i, "0123456789") == n - i
        && (!strncmp(low, "y", i) || !strncmp(low, "r", i) || !strncmp(low, "u", i)
            || !strncmp(low, "z", i) || !strncmp(low, "c", i) || !strncmp(low, "xt", i)
            || !strncmp(low, "yt", i) || !strncmp(low, "zt", i)))
        return TI_DATA_CANNOT_OVERWRITE_RESERVED_SYSTEM_OBJECT;
    return 0;
}

/* 0 for a valid name on the device: "folder\var" or "var" on 68k devices, "VAR" (1-8 letters and
 * digits, starting with a letter) on the others, which have no folders. */
static long check_name(const char *device, const char *name)
{
    const char *slash = strchr(name, '\\');
    size_t n = strlen(name), i;
    long rc;
    if (is68k(device)) {
        if (!slash)
            return check68k(name, n, 0);
        rc = check68k(name, slash - name, 1);
        return rc ? rc : check68k(slash + 1, strlen(slash + 1), 0);
    }
    if (n == 0)
        return TI_DATA_NAME_MISSING;
    if (n > 8)
        return TI_DATA_NAME_TOO_LONG;
    if (!isalpha((unsigned char) name[0]))
        return TI_DATA_NAME_FIRST_CHAR_INVALID;
    for (i = 1; i < n; i++)
        if (!isalnum((unsigned char) name[i]))
            return TI_DATA_NAME_INVALID;
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_isValidName
  (JNIEnv *env, jobject self, jstring name, jboolean isEmul)
{
    char *dev = device_of(env, self), *s = cstr(env, name);
    long rc = check_name(dev, s);
    free(dev);
    free(s);
    return rc;
}

/* ---- application-variable files ---- */

/* Writes the bytes as appvar mVarName into mPath + ".8xv", archived when mem_Type is 0x80. An empty
 * path means the calculator itself, which is not connected. */
JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_makeAppvarfile
  (JNIEnv *env, jobject self, jbyteArray data, jstring path, jstring varName, jstring folder)
{
    char *p = cstr(env, path), *name = cstr(env, varName), *dev = device_of(env, self), *file;
    jsize n = data ? (*env)->GetArrayLength(env, data) : 0;
    tivar v;
    long rc = 0;
    if (!*p)
        rc = TI_IO_NO_CONNECTION;
    else if (is68k(dev))
        rc = TI_DATA_DEVICETYPE_INVALID;                    /* only TI-83 Plus files are written */
    else
        rc = check_name(dev, name);
    if (rc == 0 && n + 2 + 17 > 0xFFFF)
        rc = TI_DATA_MEMORY_FULL;
    if (rc == 0) {
        memset(&v, 0, sizeof v);
        v.type = APPVAR_TYPE;
        v.flag = (unsigned char) (*env)->GetByteField(env, self,
            (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "mem_Type", "B"));
        memcpy(v.name, name, strlen(name));
        v.len = n + 2;
        v.data = malloc(v.len);
        v.data[0] = n & 0xFF;
        v.data[1] = (n >> 8) & 0xFF;
        (*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *) v.data + 2);
        file = malloc(strlen(p) + 5);
        sprintf(file, "%s.8xv", p);
        if (ti_write(file, &v, 1) != 0)
            rc = TI_IO_WRITEFAILED;
        else
            set_string(env, self, "mVarName", varName);
        free(file);
        free(v.data);
    }
    free(p); free(name); free(dev);
    return rc;
}

/* Reads the appvar in the .8xv file at path: its bytes into varData, its name into mVarName. */
JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_loadAppvarfile
  (JNIEnv *env, jobject self, jbyteArray unused, jstring path)
{
    char *p = cstr(env, path), name[9] = {0};
    size_t len, size;
    unsigned char *buf = ti_read_all(p, &len);
    tivar v;
    int n;
    long rc = 0;
    free(p);
    if (!buf)
        return FILE_DOESNOT_EXIST;
    n = ti_parse(buf, len, &v, 1);
    if (n == -2)
        rc = TI_DATA_BAD_FILE_CHECKSUM;
    else if (n <= 0)
        rc = TI_DATA_BAD_FILE_FORMAT;
    else if (v.type != APPVAR_TYPE || v.len < 2 || (size = v.data[0] | (v.data[1] << 8)) > v.len - 2)
        rc = TI_DATA_TYPE_INVALID;
    else {
        set_bytes(env, self, "varData", v.data + 2, size);
        memcpy(name, v.name, 8);
        set_string(env, self, "mVarName", (*env)->NewStringUTF(env, name));
    }
    free(buf);
    return rc;
}

/* ---- calls that need a cable or the calculator ---- */

JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_CoInitialize
  (JNIEnv *env, jobject self)
{
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_detectDeviceConnected
  (JNIEnv *env, jobject self)
{
    return TI_IO_NO_CONNECTION;
}

JNIEXPORT jlong JNICALL Java_com_ti_eps_playerservices_LinkModules_AppVarToEmul
  (JNIEnv *env, jobject self, jstring appVarName, jstring emulName, jstring emulPath)
{
    return TI_IO_NO_CONNECTION;
}
