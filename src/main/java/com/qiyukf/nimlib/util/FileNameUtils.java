/*
 * Finds the extension by comparing the last dot with the last slash: "a.tar.gz" gives "gz",
 * ".bashrc" gives "bashrc", and "a." gives "".
 */
package com.qiyukf.nimlib.util;

public final class FileNameUtils {

  /**
   * Text after the last dot of the file name, without the dot; "" for null or no extension, so
   * "a/b.c/d" has none.
   */
  public static String getExtension(String fileName) {
    if (fileName == null) {
      return "";
    }
    int dot = fileName.lastIndexOf('.');
    return dot > fileName.lastIndexOf('/') ? fileName.substring(dot + 1) : "";
  }
}
