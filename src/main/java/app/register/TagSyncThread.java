/*
 * Reconciles a list of names kept in an app-private file with the beans that TagCache.loadTags
 * returns, on a worker thread. run reads the file; if no text comes back, it rewrites the file
 * from the cached beans. Otherwise, when CacheStore.isTagSyncEnabled() is true, it stores the
 * current time, splits the text into a set and diffs that set against the cache. syncTags puts
 * entries for names to add and beans to drop into one JSON array, passes a non-empty array to
 * p_2.a, and then rewrites the file from the cache. Static locks serialize whole runs across
 * instances and, separately, each file write.
 */
package app.register;

import android.content.Context;

import cn.jiguang.api.j_2;
import cn.jiguang.net.p_2;
import cn.jiguang.e.f_2;
import cn.jiguang.e.h_2;

import cache.CacheStore;
import config.AppConfig;
import logging.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TagSyncThread
  extends Thread
{
  /**
   * Holds the 27 entries filled by the static block. The file name (entry 1), the charset name
   * (entry 6), the separator (entry 18), the log tag (entry 9) and every log message prefix are
   * read from it by index.
   */
  private static final String[] strings = new String[27];
  
  // Builds the string table; each char is XORed with a repeating five-value key.
  static
  {
    int index = 0;
    String encoded = "";
    int slot = -1;
    // Each pass of this labelled loop decodes one entry. The chars of encoded are XORed in place
    // one position at a time, and once pos reaches the length the result is stored.
    table:
    for (;;)
    {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      boolean checkEnd = length > 1;
      for (;;)
      {
        if (!checkEnd)
        {
          int keyIndex = pos;
          char[] buffer = chars;
          for (;;)
          {
            char ch = buffer[pos];
            int key;
            // The key depends only on position modulo 5; for example, position 7 gives 7 % 5 = 2
            // and takes the third key.
            switch (keyIndex % 5)
            {
            case 0: 
              key = 77;
              break;
            case 1: 
              key = 119;
              break;
            case 2: 
              key = 4;
              break;
            case 3: 
              key = 4;
              break;
            default: 
              key = 125;
              break;
            }
            buffer[pos] = ((char)(key ^ ch));
            pos = keyIndex + 1;
            if (length != 0) {
              break;
            }
            buffer = chars;
            keyIndex = pos;
            pos = length;
          }
          checkEnd = true;
          continue;
        }
        if (length <= pos)
        {
          // slot names the entry just finished and starts at -1. So the default case fills entry
          // 0, each later case moves index and slot up by one, and case 25 fills entry 26 and
          // leaves the table loop.
          String decoded = new String(chars).intern();
          switch (slot)
          {
          default: 
            strings[index] = decoded;
            index = 1;
            encoded = "";
            slot = 0;
            continue table;
          case 0: 
            strings[index] = decoded;
            index = 2;
            encoded = "";
            slot = 1;
            continue table;
          case 1: 
            strings[index] = decoded;
            index = 3;
            encoded = "";
            slot = 2;
            continue table;
          case 2: 
            strings[index] = decoded;
            index = 4;
            encoded = "";
            slot = 3;
            continue table;
          case 3: 
            strings[index] = decoded;
            index = 5;
            encoded = "";
            slot = 4;
            continue table;
          case 4: 
            strings[index] = decoded;
            index = 6;
            encoded = "";
            slot = 5;
            continue table;
          case 5: 
            strings[index] = decoded;
            index = 7;
            encoded = "";
            slot = 6;
            continue table;
          case 6: 
            strings[index] = decoded;
            index = 8;
            encoded = "";
            slot = 7;
            continue table;
          case 7: 
            strings[index] = decoded;
            index = 9;
            encoded = "";
            slot = 8;
            continue table;
          case 8: 
            strings[index] = decoded;
            index = 10;
            encoded = "";
            slot = 9;
            continue table;
          case 9: 
            strings[index] = decoded;
            index = 11;
            encoded = "";
            slot = 10;
            continue table;
          case 10: 
            strings[index] = decoded;
            index = 12;
            encoded = "";
            slot = 11;
            continue table;
          case 11: 
            strings[index] = decoded;
            index = 13;
            encoded = "";
            slot = 12;
            continue table;
          case 12: 
            strings[index] = decoded;
            index = 14;
            encoded = "";
            slot = 13;
            continue table;
          case 13: 
            strings[index] = decoded;
            index = 15;
            encoded = "";
            slot = 14;
            continue table;
          case 14: 
            strings[index] = decoded;
            index = 16;
            encoded = "";
            slot = 15;
            continue table;
          case 15: 
            strings[index] = decoded;
            index = 17;
            encoded = "";
            slot = 16;
            continue table;
          case 16: 
            strings[index] = decoded;
            index = 18;
            encoded = "";
            slot = 17;
            continue table;
          case 17: 
            strings[index] = decoded;
            index = 19;
            encoded = "";
            slot = 18;
            continue table;
          case 18: 
            strings[index] = decoded;
            index = 20;
            encoded = "";
            slot = 19;
            continue table;
          case 19: 
            strings[index] = decoded;
            index = 21;
            encoded = "";
            slot = 20;
            continue table;
          case 20: 
            strings[index] = decoded;
            index = 22;
            encoded = "";
            slot = 21;
            continue table;
          case 21: 
            strings[index] = decoded;
            index = 23;
            encoded = "";
            slot = 22;
            continue table;
          case 22: 
            strings[index] = decoded;
            index = 24;
            encoded = "";
            slot = 23;
            continue table;
          case 23: 
            strings[index] = decoded;
            index = 25;
            encoded = "";
            slot = 24;
            continue table;
          case 24: 
            strings[index] = decoded;
            index = 26;
            encoded = "";
            slot = 25;
            continue table;
          case 25: 
            strings[index] = decoded;
            break table;
          }
        }
        checkEnd = false;
      }
    }
  }
  
  private Context context;
  /**
   * Not changed after construction. When h_2.a(alias) is false, syncTags keeps a name equal to it
   * out of both the add list and the drop list.
   */
  private String alias;
  /**
   * Static, so the run bodies of all instances execute one at a time, and one read-diff-write
   * cycle cannot interleave with another.
   */
  private static final Object readLock = new Object();
  /**
   * Also static; it guards only the open-and-write in writeFile. Calls from run reach it while
   * readLock is already held.
   */
  private static final Object writeLock = new Object();
  
  public TagSyncThread(Context context, String alias)
  {
    this.context = context;
    this.alias = alias;
  }
  
  /**
   * Returns the whole file decoded with charset strings[6], or null when the context is null, when
   * h_2.a(text) is true, or on a missing-file, charset or I/O exception. run treats null as a
   * reason to rebuild the file from the cache.
   */
  private static String readFile(Context context)
  {
    if (context == null)
    {
      Logger.warn(strings[9], strings[8]);
      return null;
    }
    FileInputStream fis = null;
    
    try
    {
      fis = context.openFileInput(strings[1]);
      byte[] buffer = new byte[fis.available() + 1];
      fis.read(buffer);
      try
      {
        String text = new String(buffer, strings[6]);
        if (h_2.a(text))
        {
          Logger.debug(strings[9], strings[20]);
          return null;
        }
        return text;
      }
      catch (UnsupportedEncodingException e)
      {
        Logger.debug(strings[9], strings[21] + e.getMessage());
        return null;
      }
    }
    catch (FileNotFoundException e)
    {
      Logger.debug(strings[9], strings[23] + e.getMessage());
      return null;
    }
    catch (IOException e)
    {
      Logger.debug(strings[9], strings[22] + e.getMessage());
      return null;
    }
    finally
    {
      // Runs on every path, including the early returns; fis is still null here if openFileInput
      // threw.
      p_2.a(fis);
    }
  }
  
  /**
   * Returns true only once the bytes are written; a null context, null text or any caught
   * exception gives false. Mode 0 on openFileOutput replaces the file contents rather than
   * appending.
   */
  private static boolean writeFile(Context context, String text)
  {
    if (context == null)
    {
      Logger.warn(strings[9], strings[8]);
      return false;
    }
    
    FileOutputStream fos = null;
    synchronized (writeLock)
    {
      if (text == null)
      {
        Logger.debug(strings[9], strings[4]);
      }
      else
      {
        // Logging the content sits in its own try, so an exception there cannot stop the write
        // that follows.
        try
        {
          Logger.verbose(strings[9], strings[5] + text);
        }
        catch (Exception e)
        {
          Logger.debug(strings[9], strings[10], e);
        }
        try
        {
          fos = context.openFileOutput(strings[1], 0);
          fos.write(text.getBytes(strings[6]));
          return true;
        }
        catch (FileNotFoundException e)
        {
          Logger.debug(strings[9], strings[0] + e.getMessage());
        }
        catch (UnsupportedEncodingException e)
        {
          Logger.debug(strings[9], strings[7] + e.getMessage());
        }
        catch (IOException e)
        {
          Logger.debug(strings[9], strings[3] + e.getMessage());
        }
        catch (NullPointerException e)
        {
          Logger.debug(strings[9], strings[2] + e.getMessage());
        }
        finally
        {
          // Also runs after the return true inside the try block, so the stream is passed to p_2.a
          // on success too.
          p_2.a(fos);
        }
      }
      return false;
    }
  }
  
  /**
   * Splits on the same separator that reportTags joins with, so text written by reportTags comes
   * back as the same names, and repeated names collapse into one element. Null input gives null,
   * which syncTags handles like an empty set.
   */
  private static HashSet<String> parseSet(String text)
  {
    if (text == null)
    {
      Logger.verbose(strings[9], strings[19]);
      return null;
    }
    text = text.replace("", "");
    String[] texts = text.split(strings[18]);
    HashSet<String> tags = new HashSet<String>();
    String[] parts;
    int count = (parts = texts).length;
    for (int i = 0; i < count; i++)
    {
      String tag = parts[i];
      tags.add(tag);
    }
    return tags;
  }
  
  /**
   * Writes the beans' names back to the file; names a, b, c become a, b and c with the separator
   * between them and none after the last. A null or empty list writes nothing and leaves the old
   * file as it was.
   */
  private void reportTags(ArrayList<TagBean> callBackTags)
  {
    if ((callBackTags != null) && (!callBackTags.isEmpty()))
    {
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < callBackTags.size(); i++)
      {
        TagBean tagBean = callBackTags.get(i);
        builder.append(tagBean.name);
        if (i != callBackTags.size() - 1) {
          builder.append(strings[18]);
        }
      }
      Logger.debug(strings[9], strings[24] + builder.toString());
      if (writeFile(context, builder.toString())) {
        Logger.debug(strings[9], strings[25]);
      }
    }
    else
    {
      Logger.verbose(strings[9], strings[26]);
    }
  }
  
  /**
   * needSetTags is changed in place: names already cached, and the alias, are removed, so only new
   * names remain in it.
   */
  private void syncTags(HashSet<String> needSetTags)
  {
    if (context == null)
    {
      Logger.warn(strings[9], strings[8]);
    }
    else if ((needSetTags == null) || (needSetTags.isEmpty()))
    {
      Logger.warn(strings[9], strings[14]);
    }
    else
    {
      Logger.debug(strings[9], strings[12] + needSetTags.size());
      JSONArray jsonArray = new JSONArray();
      
      // delBeans starts as a copy of the cache. It then loses every bean whose name was requested
      // or equals the alias, leaving only beans to drop.
      ArrayList<TagBean> currentBeans = TagCache.loadTags(context, true);
      
      ArrayList<TagBean> delBeans = new ArrayList<TagBean>();
      delBeans.addAll(currentBeans);
      // Example with h_2.a(alias) false: cached names x, y, z, file names y, z, w and alias z. y
      // and z leave both collections, so w is added and x is dropped.
      for (TagBean current : currentBeans) {
        // remove returns true only while the name is still in the set, and only then is the bean
        // taken out of delBeans.
        if (needSetTags.remove(current.name)) {
          delBeans.remove(current);
        }
        if ((!h_2.a(alias)) && (current.name.equals(alias))) {
          delBeans.remove(current);
        }
      }
      if (!h_2.a(alias)) {
        needSetTags.remove(alias);
      }
      Logger.debug(strings[9], strings[13] + needSetTags.toString() + strings[11] + delBeans.toString());
      
      for (String tag : needSetTags)
      {
        // f_2.b builds entries for added names and f_2.a for dropped ones. A null result is
        // skipped, so the array can be empty even when differences were found.
        JSONObject json = f_2.b(tag);
        if (json != null) {
          jsonArray.put(json);
        }
      }
      for (TagBean current : delBeans)
      {
        JSONObject json = f_2.a(current.name);
        if (json != null) {
          jsonArray.put(json);
        }
      }
      if (jsonArray.length() > 0) {
        p_2.a(context, jsonArray);
      }
      // The file is rewritten from the cache list loaded before the diff, not from the requested
      // names. This happens whenever entries were sent or h_2.a(alias) is false.
      if ((jsonArray.length() > 0) || (!h_2.a(alias))) {
        reportTags(currentBeans);
      }
    }
  }
  
  @Override
  public final void run()
  {
    // Any exception from the body is caught and logged here, so the thread always ends without
    // throwing.
    try
    {
      synchronized (readLock)
      {
        if (context == null)
        {
          Logger.warn(strings[9], strings[8]);
        }
        else
        {
          String tagContent = readFile(context);
          Logger.debug(strings[9], strings[17] + tagContent);
          if (tagContent == null)
          {
            // With no usable file content, no diff runs; the file is recreated from the cached
            // beans instead.
            ArrayList<TagBean> callBackTags = TagCache.loadTags(context, true);
            reportTags(callBackTags);
          }
          else if (CacheStore.isTagSyncEnabled())
          {
            // The time is stored under strings[15] before the diff, through AppConfig.context
            // rather than this instance's context.
            j_2.commitLong(AppConfig.context, strings[15], System.currentTimeMillis());
            
            HashSet<String> set = parseSet(tagContent);
            syncTags(set);
          }
        }
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Logger.debug(strings[9], strings[16] + e.getMessage());
    }
  }
}
