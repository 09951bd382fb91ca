package com.ti.eps.tilogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Stand-in for the native logger library. Each record is appended at once as one
 * line of the log file that the system property tilogger.file names (default: TILog.txt in the
 * temporary folder), so that several processes share it:
 * <pre>dateTime TAB componentID TAB level TAB eventID TAB message</pre>
 * with the message's line breaks written as \n. A record of the transfer-log component
 * (TILoggerParameter.COMPID_TRANSFER_LOG) whose message is
 * <pre>action TAB fileName TAB source TAB destination TAB status</pre>
 * is a transfer record, which TIGetAllTransferData and TIGetTransferData read back. TIClearLog
 * empties the file.
 */
public class TILoggerJni {
  public static final int LEVEL_ALL = 0;
  public static final int LEVEL_FINEST = 1;
  public static final int LEVEL_FINER = 2;
  public static final int LEVEL_FINE = 3;
  public static final int LEVEL_CONFIG = 4;
  public static final int LEVEL_INFO = 5;
  public static final int LEVEL_WARNING = 6;
  public static final int LEVEL_SEVERE = 7;

  private static final String[] LEVEL_NAMES = { "ALL", "FINEST", "FINER", "FINE", "CONFIG", "INFO", "WARNING", "SEVERE" };

  private int m_compID = TILoggerParameter.COMPID_GENERAL;

  private static File logFile() {
    return new File(System.getProperty("tilogger.file", new File(System.getProperty("java.io.tmpdir"), "TILog.txt").getPath()));
  }

  /* Records go straight to the file, so there is nothing to open. */
  public void TIInitLogger() {
  }

  public void TISetComponentID(int compID) {
    m_compID = compID;
  }

  /* Records go straight to the file, so there is nothing to close. */
  public void TICloseLogger() {
  }

  public void TILogGenerate(int level, String message) {
    TILogC(m_compID, level, TILoggerParameter.EVENTID_NONE, message);
  }

  public void TILogGenerateC(int compID, int level, String message) {
    TILogC(compID, level, TILoggerParameter.EVENTID_NONE, message);
  }

  public void TILog(int level, int eventID, String message) {
    TILogC(m_compID, level, eventID, message);
  }

  public void TILogC(int compID, int level, int eventID, String message) {
    String levelName = level >= 0 && level < LEVEL_NAMES.length ? LEVEL_NAMES[level] : Integer.toString(level);
    String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\t" + compID + "\t"
        + levelName + "\t" + eventID + "\t" + String.valueOf(message).replace("\n", "\\n") + "\n";
    synchronized (TILoggerJni.class) {
      File file = logFile();
      if (file.getAbsoluteFile().getParentFile() != null)
        file.getAbsoluteFile().getParentFile().mkdirs();
      try {
        Writer out = new FileWriter(file, StandardCharsets.UTF_8, true);
        try {
          out.write(line);
        } finally {
          out.close();
        }
      } catch (IOException ex) {
        System.err.print(line);
      }
    }
  }

  public void TIClearLog() {
    synchronized (TILoggerJni.class) {
      logFile().delete();
    }
  }

  public TransferDataVector TIGetAllTransferData() {
    TransferDataVector records = new TransferDataVector();
    synchronized (TILoggerJni.class) {
      File file = logFile();
      if (!file.isFile())
        return records;
      try {
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
          String[] f = line.split("\t", 5);
          if (f.length == 5 && f[1].equals(Integer.toString(TILoggerParameter.COMPID_TRANSFER_LOG))) {
            String[] t = Arrays.copyOf(f[4].split("\t", 5), 5);
            for (int i = 0; i < t.length; i++)
              t[i] = t[i] == null ? "" : t[i];
            records.add(new TransferLogData(t[0], f[0], t[1], t[2], t[3], t[4]));
          }
        }
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }
    return records;
  }

  /* The latest transfer record, or null. */
  public TransferLogData TIGetTransferData() {
    TransferDataVector records = TIGetAllTransferData();
    return records.isEmpty() ? null : records.getTransferLogData(records.size() - 1);
  }
}
