/*
 * Reads and writes string values in named private SharedPreferences files, and every write clears
 * the file first.
 */
package sysutil;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class SharedPrefs {
  public static String getPreference(Context context, String name, String key, String defaultValue)
  {
    // Mode 0 is Context.MODE_PRIVATE.
    SharedPreferences sharedPrefs = context.getSharedPreferences(name, 0);

    return sharedPrefs.getString(key, defaultValue);
  }

  public static void savePreferences(Context context, String name, Map<String, String> map) {
    if (map == null) {
      return;
    }

    SharedPreferences sp = context.getSharedPreferences(name, 0);
    SharedPreferences.Editor editor = sp.edit();
    if (editor == null) {
      return;
    }

    // Clearing first makes the map the file's whole content: a null map changes nothing, but an
    // empty map wipes it.
    editor.clear();
    for (String key : map.keySet()) {
      String value = map.get(key);
      editor.putString(key, value);
    }

    editor.commit();
  }

  private static void savePreference(Context context, String name, String key, String value)
  {
    if (value == null) {
      return;
    }

    SharedPreferences sp = context.getSharedPreferences(name, 0);
    SharedPreferences.Editor editor = sp.edit();
    if (editor == null) {
      return;
    }

    // This also clears the file, so after a call it holds only this one key.
    editor.clear();
    editor.putString(key, value);
    editor.commit();
  }
}
