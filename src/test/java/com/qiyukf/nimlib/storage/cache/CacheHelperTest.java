/*
 * Checks CacheHelper's paths under a custom storage root passed through YSFOptions: the TYPE_FILE
 * directory string, the .nomedia file and log directory made at the root, resolving a relative
 * file, looking up whether it exists, and clearing. Storage permissions and the root path are both
 * set before Unicorn.init.
 */
package com.qiyukf.nimlib.storage.cache;

import android.Manifest;
import android.app.Application;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CacheHelperTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void pathsPerStorageType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        YSFOptions options = new YSFOptions();
        options.sdkStorageRootPath = dir.getRoot() + "/ysf";
        Unicorn.init(app, "key", options, null);

        String files = CacheHelper.getDirectory(StorageType.TYPE_FILE);
        // The directory comes back with a trailing slash, so file paths are joined to it by plain
        // concatenation.
        assertEquals(dir.getRoot() + "/ysf/file/", files);
        assertTrue(new File(dir.getRoot(), "ysf/.nomedia").exists());
        assertTrue(new File(dir.getRoot(), "ysf/log").isDirectory());

        String path = CacheHelper.getOrCreateFile("a/b.txt", StorageType.TYPE_FILE);
        assertEquals(files + "a/b.txt", path);
        // An empty string means the file does not exist yet. createNewFile below succeeds only if
        // a/ already exists, so getOrCreateFile made the parent directory but not the file.
        assertEquals("", CacheHelper.getExistingFile("a/b.txt", StorageType.TYPE_FILE));
        assertTrue(new File(path).createNewFile());
        assertEquals(path, CacheHelper.getExistingFile("a/b.txt", StorageType.TYPE_FILE));

        // Clearing removes the contents but keeps the TYPE_FILE directory itself.
        assertTrue(CacheHelper.clearDirectory(StorageType.TYPE_FILE));
        assertFalse(new File(path).exists());
        assertTrue(new File(files).isDirectory());
    }
}
