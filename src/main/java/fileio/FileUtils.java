/*
 * Null-tolerant text and file helpers: a blank check, a UTF-8 file reader and a private
 * overwriting writer, all of which swallow I/O errors instead of throwing.
 */
package fileio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileUtils {
  private static void writeFile(String path, String content) {
    File file = new File(path);

    FileWriter writer = null;
    try {

		writer = new FileWriter(file, false);
		writer.write(content);
    } catch (Exception ex) {
    	
	}finally {
		try {
			if(writer!=null){
			    writer.close();
			}
		} catch (IOException e) {
			
		}
	}
  }

  /**
   * Returns true for null, empty or all-whitespace input, so " \t" is blank but " a " is not.
   */
  public static boolean isBlank(String s) {
    if ((s == null) || (s.length() == 0)) {
      return true;
    }
    for (int i = 0; i < s.length(); i++) {
      if (!Character.isWhitespace(s.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns null only when the file does not exist; otherwise the lines are joined with no
   * separator ("a\nb" reads as "ab"), or only what was read before an IOException.
   */
  public static String readFile(String file) {
    String result = null;

    BufferedReader reader = null;
    StringBuilder builder = new StringBuilder();
    try
    {
      File f = new File(file);
      if (!f.exists()) {
        return result;
      }
      reader = new BufferedReader(
        new InputStreamReader(new FileInputStream(file), "UTF-8"));
      String line;
      while ((line = reader.readLine()) != null)
        builder.append(line);
    }
    catch (IOException ex)
    {
    	
		
    }finally{
    	// Catching Throwable also absorbs the NullPointerException raised when opening failed and
    	// reader is still null.
    	try {
			reader.close();
		} catch (Throwable e) {
			
		}
    }
    return builder.toString();
    
  }
}
