/*
 * Computes MD5 digests as hex strings through HexUtils, either of a string's UTF-8 bytes or of a
 * file's contents read in 4096-byte chunks.
 */
package com.qiyukf.nimlib.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public final class Md5Utils {

  public static String md5Hex(String str) {
    // Null, empty or whitespace-only input returns null and is not hashed.
    if (str == null || str.trim().length() <= 0) {
      return null;
    }

    try {
      return md5Bytes(str.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException e) {
      // Every Java platform must support UTF-8, so this is not expected to be reached.
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  private static String md5Bytes(byte[] datas) {
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      return HexUtils.toHexString(md.digest(datas));
    } catch (Exception e) {
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  public static String md5OfFile(String path) {
    BufferedInputStream bis = null;
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      bis = new BufferedInputStream(new FileInputStream(path));
      byte[] buf = new byte[4096];
      while (true) {
        int bytesRead = bis.read(buf);
        // read returns -1 at end of stream, which ends the loop.
        if (bytesRead <= 0) {
          break;
        }
        md.update(buf, 0, bytesRead);
      }
      bis.close();
      // Clearing the reference stops the finally block from closing the stream again.
      bis = null;
      return HexUtils.toHexString(md.digest());
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (bis != null) {
        try {
          bis.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    // Any failure, such as a missing file or a read error, returns null.
    return null;
  }
}
