// Stand-in for the UI kit's second image loading entry (same as ImageLoaderHelper).
package com.qiyukf.nim.uikit;

import android.widget.ImageView;

public final class ImageLoadHelper {

    public static void loadImage(String url, ImageView view, int width, int height) {
        ImageLoaderHelper.loadImage(url, view, width, height);
    }
}
