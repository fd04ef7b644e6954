/*
 * Reads and writes files by paths relative to the external storage root after checking that
 * storage is mounted; every failure is swallowed, so callers see only a null read or a skipped
 * write.
 */
package sysutil;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import fileio.FileUtils;

public final class ExternalStorage {
  /**
   * Returns null when storage is unavailable, the file is missing or anything throws; otherwise
   * FileUtils.readFile's content.
   */
  public static String readExternalFile(String path) {
    try {
      if (isExternalStorageAvailable()) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (file.exists()) {
          return FileUtils.readFile(file.getAbsolutePath());
        }
      }
    } catch (Exception ex) {
      // no-op
    }
    return null;
  }

  private static void writeExternalFile(String path, String content) {
    try {
      if (isExternalStorageAvailable()) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (!file.exists()) {
          // Parent directories must exist before FileWriter can create the file.
          file.getParentFile().mkdirs();
        }
        String filepath = file.getAbsolutePath();
        
        File f = new File(filepath);
        
        FileWriter fileWriter = null;
        
        try {
			fileWriter = new FileWriter(f, false);
			fileWriter.write(content);
        } catch (Exception ex) {
        	
		}finally{
			try {
				if(fileWriter != null){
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

  public static boolean isExternalStorageAvailable() {
    String state = Environment.getExternalStorageState();

    // Read-only media (mounted_ro) also counts as available, so a write there can fail and is
    // absorbed by the catch blocks.
    return (state != null) &&
      (state.length() > 0) &&
      ((state.equals("mounted")) || (state.equals("mounted_ro"))) &&
      (Environment.getExternalStorageDirectory() != null);
  }
}
