/*
 * Stand-in helper shared by the two JNI stand-ins (libNativeLinks, libTIEmulator): reads and writes
 * TI-83 Plus variable files (.8xv, .8xl, ...). Layout: "**TI83F*", 1A 0A 00, a 42-byte comment, the
 * length of the data section (2 bytes), the data section (one entry per variable: header length 0x0D,
 * data length, type id, 8-byte name, version, flag 0x80 when archived, data length again, data), and
 * a checksum: the low 16 bits of the sum of the data section's bytes. All numbers little-endian.
 */
#ifndef TIFILE_H
#define TIFILE_H

#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define TI_SIGNATURE "**TI83F*"
#define TI_HEADER_LEN 55
#define TI_MAX_VARS 64

typedef struct {
    unsigned char type;
    unsigned char flag;
    unsigned char name[8];
    unsigned char *data;      /* the variable's data; for an appvar it starts with its 2-byte size */
    size_t len;
} tivar;

/* Reads a whole file into a new buffer; NULL when it cannot be read. */
static unsigned char *ti_read_all(const char *path, size_t *len)
{
    FILE *f = fopen(path, "rb");
    unsigned char *buf = NULL;
    long n;
    if (!f)
        return NULL;
    if (fseek(f, 0, SEEK_END) == 0 && (n = ftell(f)) >= 0 && fseek(f, 0, SEEK_SET) == 0) {
        buf = malloc(n ? n : 1);
        if (buf && fread(buf, 1, n, f) != (size_t) n) {
            free(buf);
            buf = NULL;
        }
        *len = n;
    }
    fclose(f);
    return buf;
}

/* Splits a file image into variables that point into buf. Returns the number of variables,
 * -1 when the layout is not a TI-83 Plus variable file, -2 when the checksum does not match. */
static int ti_parse(const unsigned char *buf, size_t len, tivar *vars, int max)
{
    size_t datalen, pos, end;
    unsigned sum = 0;
    int n = 0;
    if (len < TI_HEADER_LEN + 2 || memcmp(buf, TI_SIGNATURE, 8) != 0)
        return -1;
    datalen = buf[53] | (buf[54] << 8);
    if (TI_HEADER_LEN + datalen + 2 > len)
        return -1;
    end = TI_HEADER_LEN + datalen;
    for (pos = TI_HEADER_LEN; pos < end; pos++)
        sum += buf[pos];
    if ((sum & 0xFFFF) != (unsigned) (buf[end] | (buf[end + 1] << 8)))
        return -2;
    for (pos = TI_HEADER_LEN; pos < end && n < max; n++) {
        size_t hlen, vlen;
        if (pos + 13 > end)
            return -1;
        hlen = buf[pos] | (buf[pos + 1] << 8);
        vlen = buf[pos + 2] | (buf[pos + 3] << 8);
        if ((hlen != 11 && hlen != 13) || pos + 4 + hlen + vlen > end)
            return -1;
        vars[n].type = buf[pos + 4];
        memcpy(vars[n].name, buf + pos + 5, 8);
        vars[n].flag = hlen == 13 ? buf[pos + 14] : 0;
        vars[n].data = (unsigned char *) buf + pos + 4 + hlen;
        vars[n].len = vlen;
        pos += 4 + hlen + vlen;
    }
    return n;
}

/* Writes the variables as one file. Returns 0, -1 when the data do not fit the format's 16-bit
 * lengths, -2 when the file cannot be written. */
static int ti_write(const char *path, const tivar *vars, int n)
{
    size_t datalen = 0, pos;
    unsigned sum = 0;
    unsigned char *buf;
    FILE *f;
    int i, ok;
    for (i = 0; i < n; i++)
        datalen += 17 + vars[i].len;
    for (i = 0; i < n; i++)
        if (vars[i].len > 0xFFFF)
            return -1;
    if (datalen > 0xFFFF)
        return -1;
    buf = calloc(TI_HEADER_LEN + datalen + 2, 1);
    if (!buf)
        return -2;
    memcpy(buf, TI_SIGNATURE "\x1A\x0A", 10);
    strcpy((char *) buf + 11, "Written by the calculator stand-in");
    buf[53] = datalen & 0xFF;
    buf[54] = datalen >> 8;
    for (pos = TI_HEADER_LEN, i = 0; i < n; i++) {
        unsigned char *e = buf + pos;
        e[0] = 13;
        e[2] = e[15] = vars[i].len & 0xFF;
        e[3] = e[16] = vars[i].len >> 8;
        e[4] = vars[i].type;
        memcpy(e + 5, vars[i].name, 8);
        e[14] = vars[i].flag;
        memcpy(e + 17, vars[i].data, vars[i].len);
        pos += 17 + vars[i].len;
    }
    for (pos = TI_HEADER_LEN; pos < TI_HEADER_LEN + datalen; pos++)
        sum += buf[pos];
    buf[pos] = sum & 0xFF;
    buf[pos + 1] = (sum >> 8) & 0xFF;
    f = fopen(path, "wb");
    ok = f && fwrite(buf, 1, pos + 2, f) == pos + 2;
    if (f && fclose(f) != 0)
        ok = 0;
    free(buf);
    return ok ? 0 : -2;
}

#endif
