/*
 * Formats byte counts for display and prepares photos for upload. handlePhoto reads only the image
 * bounds first and picks a power-of-two sample size. It then decodes the image, rotates it by its
 * EXIF tag and writes a JPEG into the cache directory.
 */
package com.selnolio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.selnolio.client.comm.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

public class FileUtils {
    /**
     * The longest side allowed after sampling. Because the sample size only halves in powers of
     * two, the result can be well under this.
     */
    private static final int MAX_SIDE = 1280;

    public static String formatFileSize(long size) {
        // Below 1024 bytes the raw count is shown; for example, 512 gives "512B".
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // Divides until the value is under 1024 or the unit is GB. For example, 1536 gives 1.5KB
        // and 5242880 gives 5.0MB, while larger sizes stay in GB, so 2048 GB shows as 2048.0GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    /**
     * 上传前处理照片：缩小并按 EXIF 转正，存为缓存目录下的 JPEG；失败时返回原路径
     */
    public static String handlePhoto(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Example: 4000x3000 gives 4000/2=2000, then 4000/4=1000, which is at most 1280, so
            // the sample is 4 and the result is about 1000x750. If the bounds cannot be read, both
            // sides are -1 and the sample stays 1.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // A file that cannot be decoded is returned unchanged.
            if (bitmap == null) {
                return path;
            }
            // Only the three pure rotations are applied; mirrored orientations fall through to 0
            // degrees.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // Each call creates a new, uniquely named file, and nothing in this class deletes it.
            File out = File.createTempFile("upload_", ".jpg", AppContext.getContext().getCacheDir());
            FileOutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            } finally {
                // The stream is closed even if compress throws; the outer catch then returns the
                // original path.
                stream.close();
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            LoggerHelper.e(e);
            return path;
        }
    }
}
