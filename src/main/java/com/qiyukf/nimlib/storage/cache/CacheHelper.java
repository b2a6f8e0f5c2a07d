/*
 * Static entry points over the CacheStorage singleton that resolve cache paths by StorageType,
 * create parent directories for new files, check free space and wipe one storage type's directory.
 * Callers should run initStorage or setupStorage first; the two are identical, and only the first
 * call made while storage permission is granted fixes the root.
 */
package com.qiyukf.nimlib.storage.cache;

import android.content.Context;
import android.text.TextUtils;

import com.qiyukf.nimlib.file.cache.core.FileCache;
import com.qiyukf.unicorn.util.PermissionUtil;

import java.io.File;

public final class CacheHelper {

    public static void initStorage(Context context, String rootPath) {

        CacheStorage.getInstance().initRootPath(context, rootPath);
    }

    /**
     * The path comes from getFilePath, which does not check that the file exists. Only missing
     * parent directories are created, not the file itself. An empty path, as returned without
     * storage permission, gives null.
     */
    public static String getOrCreateFile(String fileName, StorageType storageType) {
        String filePath = CacheStorage.getInstance().getFilePath(fileName, storageType);

        String ajustPath = filePath;

        if (!TextUtils.isEmpty(ajustPath)) {

            File f = new File(ajustPath);

            File dir = f.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            return ajustPath;
        }

        return null;
    }

    /**
     * With fromRoot true the starting directory is kept and only its contents go; children are
     * visited with false, so each subdirectory is emptied first and then removed. For dir/a.txt
     * and dir/sub/b.txt this deletes a.txt, b.txt and sub, leaving dir. A plain file passed as
     * root is deleted.
     */
    private static void deleteRecursive(File f, boolean fromRoot) {
        if (f == null) {
            return;
        }

        if (!f.exists()) {
            return;
        }

        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteRecursive(file, false);
                }
            }
        }

        if (f.isFile() || !fromRoot) {
            f.delete();
        }
    }

    /**
     * Both checks must hold: the root counts as mounted, and the free bytes are at least the
     * type's required space. Free space reads as 0 without storage permission.
     */
    public static boolean hasEnoughSpace(StorageType requiredStorageType) {

        return CacheStorage.getInstance().isStorageMounted()
                && CacheStorage.getInstance().getAvailableSpace() >= requiredStorageType.getRequiredSpace();
    }

    public static String getDirectory(StorageType storageType) {
        return CacheStorage.getInstance().getDirectory(storageType);
    }

    public static String getExistingFile(String fileName, StorageType storageType) {
        return CacheStorage.getInstance().getExistingFilePath(fileName, storageType);
    }

    public static void setupStorage(Context context, String rootPath) {
        CacheStorage.getInstance().initRootPath(context, rootPath);
    }

    /**
     * Without storage permission nothing is flushed or deleted and false is returned. Otherwise
     * the file cache is flushed before the type's directory is emptied, and true is returned.
     */
    public static boolean clearDirectory(StorageType type) {
        if (PermissionUtil.hasStoragePermission()) {
            FileCache.getInstance().flush();
            String root = CacheStorage.getInstance().getDirectory(type);
            File rootFile = new File(root);
            deleteRecursive(rootFile, true);
            return true;
        }
        return false;
    }
}
