/*
 * File helpers for copying through NIO channels, creating a file together with its missing parent
 * directories, and deleting a file through a rename. copyFile uses createFile to prepare the
 * target. It returns the source length on success and -1 when a path is empty, the source is
 * missing, or I/O fails. deleteFile first moves the file to a timestamped temporary name in the
 * same directory and deletes that name. If the rename fails, it deletes the original path instead.
 */
package com.qiyukf.nim.uikit.common.util.file;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class FileUtils2 {

    // 文件大小
    public static long copyFile(String srcPath, String tagPath) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(tagPath)) {
            return -1;
        }

        File srcFile = new File(srcPath);
        if (!srcFile.exists()) {
            return -1;
        } else {
            // Copying a file onto itself returns at once, because opening the output stream would
            // truncate the source before it is read.
            if (srcPath.equals(tagPath)) {
                return srcFile.length();
            }

            FileInputStream fi = null;
            FileChannel in = null;

            FileOutputStream fo = null;
            FileChannel out = null;

            try {
                fi = new FileInputStream(srcFile);
                in = fi.getChannel();//得到对应的文件通道

                // createNewFile leaves an existing target in place, and the output stream then
                // overwrites its contents.
                File tagFile = createFile(tagPath);
                fo = new FileOutputStream(tagFile);
                out = fo.getChannel();

                // One 4 KB direct buffer is reused: flip switches it to draining into the output,
                // and clear readies it for the next read.
                ByteBuffer buff = ByteBuffer.allocateDirect(1024 * 4);
                while (in.read(buff) != -1) {
                    buff.flip();
                    out.write(buff);
                    buff.clear();
                }

                // The length reported is the source file's length, not a count of bytes written.
                return srcFile.length();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return -1;
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 创建文件的目录，再创建该文件
     * @param srcFile soure file
     */
    public static File createFile(String srcFile) {
        if (!TextUtils.isEmpty(srcFile)) {
            File file = new File(srcFile);
            // 创建文件的目录
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            try {
                // createNewFile returns false when the file already exists, and the file is
                // returned anyway.
                file.createNewFile();
                return file;
            } catch (IOException e) {
                // On failure any file left at the path is removed before returning null.
                if (file.exists()) {
                    file.delete();
                }
                return null;
            }
        }
        return null;
    }

    /**
     * delete file
     * @param path delete file path
     */
    public static boolean deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File srcFile = new File(path);
            if (!srcFile.exists()) {
                return false;
            }
            // The temporary name sits in the same directory, for example parent/12345_tmp, with
            // the current milliseconds as the number.
            String tempPath = srcFile.getParent() + "/" + System.currentTimeMillis() + "_tmp";
            File dstFile = new File(tempPath);
            if (srcFile.renameTo(dstFile)) {
                srcFile = dstFile;
            }
            // True only if the delete itself succeeded, whether the renamed or the original file
            // was deleted.
            return srcFile.delete();
        }

        return false;
    }

}
