/*
 * Packs one file, or the contents of a directory, into an archive, and extracts an archive into a
 * directory. zip writes either the single file or each top-level child of the source directory at
 * the archive root, and addToZip recurses, building each entry name from the parent path plus the
 * file name. unzip walks every entry, creates parent directories for names with either slash or
 * backslash, and copies the bytes; every output path goes through entryFile, which refuses names
 * that resolve outside the target directory. IOExceptions are printed and thrown again, and unzip
 * wraps them with a message prefix.
 */
package com.solteto.student.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    /**
     * Directory contents go at the archive root, not under the directory's name: src "a" holding
     * b/c.txt gives the entry b/c.txt.
     */
    public static void zip(String src , String dest) throws IOException{
        ZipOutputStream out = null;
        try{
            File outFile = new File(dest);
            File fileOrDirectory = new File(src);
            out = new ZipOutputStream(new FileOutputStream(outFile));
            if(fileOrDirectory.isFile()){
                addToZip(out,fileOrDirectory,"");
            }else{
                File[]entries = fileOrDirectory.listFiles();
                for(int i=0;i<entries.length;i++){
                    addToZip(out,entries[i],"");
                }
            }
        }catch(IOException e){
            e.printStackTrace();
            throw e;
        }finally{
            // Closing the ZipOutputStream writes the archive's central directory, so the file is
            // incomplete until this runs; an error on close is only printed.
            if(out!=null)
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }
    /**
     * curPath is empty or ends with '/'; directories get no entry of their own, so an empty
     * directory adds nothing to the archive.
     */
    private static void addToZip(ZipOutputStream out ,File fileOrDirectory,String curPath)throws IOException{
        FileInputStream in = null;
        try{
            if(fileOrDirectory.isDirectory()){
                File[] entries = fileOrDirectory.listFiles();
                for(int i=0;i<entries.length;i++){
                    addToZip(out,entries[i],curPath+fileOrDirectory.getName()+"/");
                }
            }else{
                int bytes_read;
                byte[] buffer = new byte[4096];
                in = new FileInputStream(fileOrDirectory);
                // With curPath "b/" and file c.txt the entry name is b/c.txt, always using '/'.
                ZipEntry entry = new ZipEntry(curPath+fileOrDirectory.getName());
                out.putNextEntry(entry);
                while((bytes_read=in.read(buffer))!=-1){
                    out.write(buffer, 0, bytes_read);
                }
                // Each entry has to be closed before the next putNextEntry.
                out.closeEntry();
            }
        }catch(IOException e){
            e.printStackTrace();
            throw e;
        }finally{
            if(in!=null)
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }
    @SuppressWarnings("rawtypes")
    public static void unzip(String zipFileName, String outputDirectory) throws IOException {
          ZipFile ZipFile = null;
          try {
              ZipFile = new ZipFile(zipFileName);
              Enumeration e = ZipFile.entries();
              ZipEntry zipEntry = null;
              // Creates the output directory up front; the mkdirs result is ignored, so a
              // directory that already exists is fine.
              new File(outputDirectory).mkdirs();
              while (e.hasMoreElements()) {
                  zipEntry = (ZipEntry) e.nextElement();
                  String entryName = zipEntry.getName();
                  InputStream in = null;
                  FileOutputStream out = null;
                  try {
                      if (zipEntry.isDirectory()) {
                          String name = zipEntry.getName();
                          // Directory entry names end in '/', which is removed before resolving,
                          // so "x/y/" becomes "x/y".
                          name = name.substring(0, name.length() - 1);
                          File f = entryFile(outputDirectory, name);
                          f.mkdirs();
                      } else {
                          // Both separator styles are checked, so "d\f.txt" and "d/f.txt" each
                          // create d under the output directory before the file is opened.
                          int index = entryName.lastIndexOf("\\");
                          if (index != -1) {
                              File df = entryFile(outputDirectory,
                                      entryName.substring(0, index));
                              df.mkdirs();
                          }
                          index = entryName.lastIndexOf("/");
                          if (index != -1) {
                              File df = entryFile(outputDirectory,
                                      entryName.substring(0, index));
                              df.mkdirs();
                          }
                          // The final path is checked too, so an entry such as "../x" fails with
                          // an IOException before anything is written.
                          File f = entryFile(outputDirectory, zipEntry.getName());
                          in = ZipFile.getInputStream(zipEntry);
                          out = new FileOutputStream(f);
                          int c;
                          byte[] by = new byte[1024];
                          while ((c = in.read(by)) != -1) {
                              out.write(by, 0, c);
                          }
                          out.flush();
                      }
                  } catch (IOException ex) {
                      ex.printStackTrace();
                      // The outer catch wraps this exception again, so its message carries the
                      // prefix twice.
                      throw new IOException("解压失败：" + ex.toString());
                  } finally {
                      if (in != null) {
                          try {
                              in.close();
                          } catch (IOException ex) {
                          }
                      }
                      if (out != null) {
                          try {
                              out.close();
                          } catch (IOException ex) {
                          }
                      }
                  }
              }
          } catch (IOException ex) {
              ex.printStackTrace();
              throw new IOException("解压失败：" + ex.toString());
          } finally {
              if (ZipFile != null) {
                  try {
                      ZipFile.close();
                  } catch (IOException ex) {
                  }
              }
          }
    }

    /**
     * Compares canonical paths: base /out gives prefix /out/, so /out/a and /out itself pass,
     * while /outx/a, or /a from "../a", throws.
     */
    private static File entryFile(String outputDirectory, String name) throws IOException {
        String base = new File(outputDirectory + File.separator).getCanonicalPath();
        File f = new File(outputDirectory + File.separator + name);
        String path = f.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return f;
    }

}
