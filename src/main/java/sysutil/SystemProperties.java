/*
 * Stores a setting in two places, the JVM system properties and a file named after the key under
 * .SystemConfig on external storage. The getter falls back to that file when the in-process
 * property is blank.
 */
package sysutil;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import fileio.FileUtils;

public final class SystemProperties {
  public static String getSystemProperty(String key) {
    // Starts empty so that a throwing System.getProperty still leads to the file lookup.
    String value = "";
    try {
      value = System.getProperty(key);
    } catch (Throwable th) {
      // no-op
    }

    if (FileUtils.isBlank(value)) {
      value = ExternalStorage.readExternalFile(".SystemConfig" + File.separator + key);
    }

    // Can return null when the property is blank and the file cannot be read.
    return value;
  }

  public static void setSystemProperty(String key, String value) {
    try {
      if (!FileUtils.isBlank(value)) {
        System.setProperty(key, value);
      }
    } catch (Throwable th) {
      // no-op
    }
    if (ExternalStorage.isExternalStorageAvailable()) {
      String path = ".SystemConfig" + File.separator + key;
      try {
        if (ExternalStorage.isExternalStorageAvailable()) {
          File file = new File(Environment.getExternalStorageDirectory(), path);
          if (!file.exists()) {
            file.getParentFile().mkdirs();
          }
          String filepath = file.getAbsolutePath();

          File f = new File(filepath);

          FileWriter fileWriter = null;

          try {
            // Runs even for a blank value: an empty string leaves an empty file, which the getter
            // reads back as "".
            fileWriter = new FileWriter(f, false);
            fileWriter.write(value);
          } catch (Exception ex) {

          } finally {
            try {
              if (fileWriter != null) {
                fileWriter.close();
              }
            } catch (IOException ex) {

            }
          }
        }
      } catch (Exception ex) {
        // no-op
      }
    }
  }
}
