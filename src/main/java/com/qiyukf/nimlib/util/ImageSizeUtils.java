/*
 * Reads an image file's pixel width and height from its header without decoding the pixels, and
 * returns {0, 0} when the file cannot be opened.
 */
package com.qiyukf.nimlib.util;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class ImageSizeUtils {

  public static int[] getImageSize(File image) {
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(image);
      // Decode only the bounds, not the pixels
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(fis, null, options);
      // If BitmapFactory cannot read the bounds, it reports -1 for each dimension.
      return new int[]{options.outWidth, options.outHeight};
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    // Reached only after a FileNotFoundException.
    return new int[]{0, 0};
  }
}
