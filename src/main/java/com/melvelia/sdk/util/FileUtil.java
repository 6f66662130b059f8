/*
 * Static helpers that make sure a directory exists, write a byte array to a named file inside it,
 * replacing anything already there, and read a whole file back into memory; the write helper calls
 * the directory helper first, so callers only pass a directory and a file name.
 */
package com.melvelia.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

  public static boolean createDir(String dirPath) {
    File fileDir = new File(dirPath);

    if (fileDir.exists()) {
      return true;
    }

    // mkdirs also creates any missing parent directories; false means the path could not be
    // created.
    return fileDir.mkdirs();
  }
  
public static boolean createFile(String dirPath, String filename, byte[] data) throws IOException
  {
    // 先创建文件夹路径
    createDir(dirPath);

    String fullPath = dirPath + File.separator + filename;
    File file = new File(fullPath);

    if (!file.exists()) {
      file.createNewFile();
    }
    
    FileOutputStream fileOutputStream = null;

    try {
      
      // Opening the stream without append truncates the file, so it ends up holding exactly the
      // bytes of data.
      fileOutputStream = new FileOutputStream(file);
      fileOutputStream.write(data);
      fileOutputStream.flush();
      
    } finally {
      if (fileOutputStream != null) {
        fileOutputStream.close();
      }
    }

    return file.exists();
  }
  public static byte[] readBinary(String filePath) throws IOException {
    byte[] fileByte = null;
    File file = null;
    FileInputStream inputStream = null;
    file = new File(filePath);
    
    inputStream = new FileInputStream(file);
    int available = 0;

    int readBytes = 0;
    try {
      available = inputStream.available();
      fileByte = new byte[inputStream.available()];
      readBytes = inputStream.read(fileByte);
    } finally {
      inputStream.close();
    }

    // A short read returns null rather than a partial array, so callers must handle null as well
    // as IOException.
    if (readBytes != available) {
      return null;
    }
    
    return fileByte;

  }

}
