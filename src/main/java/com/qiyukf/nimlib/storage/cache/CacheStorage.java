/*
 * Singleton that owns the root directory for cache files and maps each StorageType to a
 * subdirectory under it. initRootPath does its work once per process, guarded by the static
 * initialized flag. It picks the caller's path or an external-storage fallback, then creates every
 * type's directory and a .nomedia marker. The path and space getters start that setup lazily from
 * NimCore's context and options when it has not run. Each one gives an empty string or 0 when
 * storage permission is missing.
 */
package com.qiyukf.nimlib.storage.cache;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.qiyukf.nimlib.NimCore;
import com.qiyukf.unicorn.util.PermissionUtil;

import java.io.File;
import java.io.IOException;

final class CacheStorage {

    /**
     * Set at the start of initRootPath even if later steps fail. getDirectory clears it when
     * rootPath is still empty so that setup can be retried.
     */
    private static boolean initialized;
    protected static String noMediaFileName;

    /**
     * The only instance of this singleton class.
     */
    private static CacheStorage instance;

    /**
     * Get the instance of this singleton class.
     * 
     * @return Instance of the singleton class.
     */
    public static synchronized CacheStorage getInstance() {
        if (instance == null) {
            instance = new CacheStorage();
        }
        return instance;
    }

    private String rootPath = null;

    static {
        initialized = false;
        noMediaFileName = ".nomedia";
    }

    /**
     * Free bytes are block size times available blocks, so 4096-byte blocks with 1000 free give
     * 4,096,000. Any exception from StatFs, such as for an unusable path, yields 0.
     */
    private long getAvailableBytes(String path) {
        if (!PermissionUtil.hasStoragePermission())
            return 0;
        if (!initialized) {

            initRootPath(NimCore.getContext(), NimCore.getOptions() != null
                    ? NimCore.getOptions().sdkStorageRootPath
                    : null);
        }
        long result = 0;
        try {

            StatFs detector = new StatFs(path);
            long perBlockSizeInBytes = detector.getBlockSize();
            long availableBlocksInDevice = detector.getAvailableBlocks();
            result = perBlockSizeInBytes * availableBlocksInDevice;
        } catch (Exception e) {

            e.printStackTrace();
            return 0;
        }
        return result;
    }

    private CacheStorage() {
    }

    /**
     * The file name is appended straight to the directory string with no separator added. When
     * returnNullIfNotExist is true, a missing path or a directory gives an empty string, not null.
     */
    private String buildPath(String filename, StorageType storageType, boolean returnNullIfNotExist) {
        if (!PermissionUtil.hasStoragePermission())
            return "";
        if (!initialized) {
            initRootPath(NimCore.getContext(), NimCore.getOptions() != null
                    ? NimCore.getOptions().sdkStorageRootPath
                    : null);
        }
        String directory = this.getDirectory(storageType);
        String fileName = directory + filename;
        File destFile = new File(fileName);
        if (!returnNullIfNotExist) {
            return fileName;
        }
        if (destFile.exists()) {
            if (!destFile.isDirectory()) {

                return fileName;
            } else {
                return "";
            }
        }

        return "";
    }

    /**
     * A plain file sitting at the root path is deleted so the directories can be created under it.
     * The initRootPath call inside the loop does nothing when reached from initRootPath, because
     * the flag is already set.
     */
    private void createDirectories() {

        File rootDirectory = new File(this.rootPath);
        if (rootDirectory.exists() && !rootDirectory.isDirectory()) {

            rootDirectory.delete();
        }
        boolean allSuc = true;
        StorageType[] storageTypes = StorageType.values();
        for (StorageType storageType : storageTypes) {

            String dirPath = this.rootPath + storageType.getPath();
            boolean bsuc;

            if (!PermissionUtil.hasStoragePermission()) {
                bsuc = false;
            } else {
                // make sure the root path has been initialized
                if (!initialized) {
                    initRootPath(NimCore.getContext(), NimCore.getOptions() != null
                            ? NimCore.getOptions().sdkStorageRootPath
                            : null);
                }
                File dir = new File(dirPath);
                bsuc = dir.exists();
                if (!bsuc) {
                    bsuc = dir.mkdirs();
                }
            }

            allSuc &= bsuc;
        }
        if (allSuc) {
            // The .nomedia file is written only when every type directory exists or was created.
            // Android's media scanner skips directories that contain it.
            String noMediaFilePath = this.rootPath + "/" + noMediaFileName;
            File noMediaFile = new File(noMediaFilePath);
            try {
                if (!noMediaFile.exists()) {
                    noMediaFile.createNewFile();
                }
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * An empty rootPath resets the flag so initRootPath runs again instead of returning at once.
     */
    public final String getDirectory(StorageType storageType) {
        if (!PermissionUtil.hasStoragePermission())
            return "";
        if (TextUtils.isEmpty(this.rootPath)) {
            initialized = false;
            initRootPath(NimCore.getContext(), NimCore.getOptions() != null
                    ? NimCore.getOptions().sdkStorageRootPath
                    : null);
        }
        return this.rootPath + storageType.getPath();
    }

    public final String getFilePath(String filename, StorageType storageType) {
        return buildPath(filename, storageType, false);
    }

    /**
     * Without permission it returns before setting the flag, so later calls retry. A custom path
     * is used only if it exists or can be created and is not a file, with a slash appended, so
     * "/sdcard/x" becomes "/sdcard/x/". Otherwise the root falls back to external storage plus the
     * package name plus "/unicorn/". The context is used only for that fallback.
     */
    public final void initRootPath(Context context, String path) {
        if (!PermissionUtil.hasStoragePermission())
            return;
        if (initialized) {
            return;
        }
        initialized = true;

        if (!TextUtils.isEmpty(path)) {

            File pathFile = new File(path);
            if (!pathFile.exists()) {
                pathFile.mkdirs();
            }
            if (pathFile.exists() && !pathFile.isFile()) {

                this.rootPath = path;
                if (!path.endsWith("/")) {
                    this.rootPath = path + "/";
                }
            }
        }

        if (TextUtils.isEmpty(this.rootPath)) {

            // make sure SDK root path is not null
            this.rootPath = Environment.getExternalStorageDirectory().getPath() + "/" + context.getPackageName()
                    + "/unicorn/";
        }
        createDirectories();
    }

    public final String getExistingFilePath(String filename, StorageType storageType) {
        if (!TextUtils.isEmpty(filename)) {
            return buildPath(filename, storageType, true);
        }
        return "";
    }

    /**
     * A null root counts as not mounted. A root outside the external storage directory always
     * counts as mounted. One inside it also needs storage permission and the MEDIA_MOUNTED state.
     */
    public final boolean isStorageMounted() {
        String htcExDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (this.rootPath == null) {
            return false;
        }
        if (this.rootPath.startsWith(htcExDir)) {
            if (PermissionUtil.hasStoragePermission()) {
                String status = Environment.getExternalStorageState();
                return status.equals(Environment.MEDIA_MOUNTED);
            } else {
                return false;
            }
        }
        return true;
    }

    public final long getAvailableSpace() {
        return getAvailableBytes(this.rootPath);
    }
}
