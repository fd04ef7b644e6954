/*
 * Wraps JVM system property access; setProperty ignores null, empty or whitespace-only values.
 */
package sysutil;

import fileio.FileUtils;

public final class PropertyHelper {
  private static String getProperty(String key) {
    return System.getProperty(key);
  }

  private static void setProperty(String key, String value) {
    if (!FileUtils.isBlank(value))
      System.setProperty(key, value);
  }
}
