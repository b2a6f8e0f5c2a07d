// Stand-in for PictureSelector (com.github.LuckSiege:PictureSelector 2.x, served by no registry here): picks through Android's own picker and views through ACTION_VIEW.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final String TAG = "PictureSelector";
    private static Context sContext;
    private static List<LocalMedia> sSelected = new ArrayList<>();
    private static int sMax = Integer.MAX_VALUE;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Only images are offered, whatever mimeType asks. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    static void pending(Activity activity, List<LocalMedia> selected, int max) {
        sContext = activity.getApplicationContext();
        sSelected = selected;
        sMax = max;
    }

    /**
     * The selection handed to the last forResult, followed by the newly picked images (up to its
     * maximum). A file:// pick keeps its path; a content:// pick is copied into the cache dir.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The list comes from static state left by the last forResult, not from data as in the
        // library. So a null data still returns the earlier selection where the library returns an
        // empty list, and earlier picks are always kept, whereas the library's grid lets the user
        // uncheck them.
        List<LocalMedia> result = new ArrayList<>(sSelected);
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (result.size() >= sMax) break;
            LocalMedia media = toLocalMedia(uri);
            if (media != null) result.add(media);
        }
        return result;
    }

    private static LocalMedia toLocalMedia(Uri uri) {
        if (uri == null) return null;
        LocalMedia media = new LocalMedia();
        if ("file".equals(uri.getScheme())) {
            media.setPath(uri.getPath());
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            media.setPictureType(type == null ? "image/jpeg" : type);
            return media;
        }
        if (!"content".equals(uri.getScheme()) || sContext == null) return null;
        String type = null;
        try {
            type = sContext.getContentResolver().getType(uri);
        } catch (RuntimeException e) {
            // no type known: saved as a .jpg
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = new File(PictureFileUtils.getCacheDir(sContext), "pick_" + System.nanoTime() + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = sContext.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (Exception e) {
            Log.w(TAG, "cannot copy " + uri, e);
            file.delete();
            return null;
        }
        media.setPath(file.getAbsolutePath());
        media.setPictureType(type == null ? "image/jpeg" : type);
        return media;
    }

    /**
     * Only the item at position opens, in another app's viewer, while the library's own preview
     * lets the user page through all of medias.
     */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        if (medias != null && position >= 0 && position < medias.size()) view(medias.get(position).getPath(), "image/*");
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    /** A URL is opened as is, a local path as a file:// URI; a refusal is only logged. */
    private void view(String path, String type) {
        if (path == null) return;
        boolean url = path.contains("://");
        try {
            activity.startActivity(url ? new Intent(Intent.ACTION_VIEW, Uri.parse(path))
                    : new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), type));
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot view " + path, e);
        }
    }
}
