package org.kobjects.jdbc.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

/**
 * Stand-in for the FileBlob of a small JDBC library that no registry serves: a read-only
 * java.sql.Blob whose bytes are the file's; searching and writing are not supported.
 */
public class FileBlob implements Blob {
  private final File m_file;

  public FileBlob(File file) {
    m_file = file;
  }

  public long length() {
    return m_file.length();
  }

  public byte[] getBytes(long pos, int length) throws SQLException {
    InputStream in = getBinaryStream(pos, length);
    try {
      try {
        return in.readAllBytes();
      } finally {
        in.close();
      }
    } catch (IOException ex) {
      throw new SQLException(ex);
    }
  }

  public InputStream getBinaryStream() throws SQLException {
    try {
      return new FileInputStream(m_file);
    } catch (IOException ex) {
      throw new SQLException(ex);
    }
  }

  /* pos counts from 1, as everywhere in JDBC. */
  public InputStream getBinaryStream(long pos, long length) throws SQLException {
    try {
      InputStream in = getBinaryStream();
      in.skipNBytes(pos - 1);
      return new ByteArrayInputStream(in.readNBytes((int) Math.min(length, length() - pos + 1)));
    } catch (IOException ex) {
      throw new SQLException(ex);
    }
  }

  public long position(byte[] pattern, long start) throws SQLException {
    throw new SQLFeatureNotSupportedException("position");
  }

  public long position(Blob pattern, long start) throws SQLException {
    throw new SQLFeatureNotSupportedException("position");
  }

  public int setBytes(long pos, byte[] bytes) throws SQLException {
    throw new SQLFeatureNotSupportedException("read-only");
  }

  public int setBytes(long pos, byte[] bytes, int offset, int len) throws SQLException {
    throw new SQLFeatureNotSupportedException("read-only");
  }

  public OutputStream setBinaryStream(long pos) throws SQLException {
    throw new SQLFeatureNotSupportedException("read-only");
  }

  public void truncate(long len) throws SQLException {
    throw new SQLFeatureNotSupportedException("read-only");
  }

  public void free() {
  }
}
