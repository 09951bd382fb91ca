package com.ti.win32;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Windows registry reader. String values come from a settings file in the
 * Windows .reg text form, named by the system property registry.file:
 * <pre>
 * [HKEY_LOCAL_MACHINE\Software\Vendor\Product]
 * "ValueName"="C:\\Some\\Path"
 * &#64;="the key's default value"
 * </pre>
 * Key paths and value names are matched without regard to case, as in the registry. Without the
 * property or the file, every value is absent.
 */
public class Registry {
  /* Reads a value; an absent value gives defaultValue. */
  public String readRegStringValue(String hive, String subKey, String valueName, String defaultValue) {
    String value = values().get(key(hive, subKey, valueName));
    return value == null ? defaultValue : value;
  }

  /* Reads a value; an absent value throws IllegalArgumentException. */
  public String ReadRegStringValue(String hive, String subKey, String valueName) {
    String value = values().get(key(hive, subKey, valueName));
    if (value == null)
      throw new IllegalArgumentException("No registry value " + hive + "\\" + subKey + "|" + valueName);
    return value;
  }

  private static String key(String hive, String subKey, String valueName) {
    return (hive + "\\" + subKey + "|" + valueName).toLowerCase();
  }

  private static Map<String, String> values() {
    Map<String, String> values = new HashMap<String, String>();
    String path = System.getProperty("registry.file");
    if (path == null || !new File(path).isFile())
      return values;
    try {
      String section = "";
      for (String line : Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8)) {
        line = line.trim();
        if (line.startsWith("[") && line.endsWith("]")) {
          section = line.substring(1, line.length() - 1);
        } else if (line.startsWith("@=") || line.startsWith("\"")) {
          int eq = line.startsWith("@=") ? 1 : line.indexOf("\"=", 1) + 1;
          if (eq <= 0)
            continue;
          String name = line.startsWith("@=") ? "" : unquote(line.substring(0, eq));
          values.put((section + "|" + name).toLowerCase(), unquote(line.substring(eq + 1)));
        }
      }
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    return values;
  }

  private static String unquote(String s) {
    if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\""))
      s = s.substring(1, s.length() - 1);
    return s.replace("\\\"", "\"").replace("\\\\", "\\");
  }
}
