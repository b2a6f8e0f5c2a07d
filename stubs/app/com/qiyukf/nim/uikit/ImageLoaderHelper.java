// Stand-in for the UI kit's image loading, through the app's UnicornImageLoader.
package com.qiyukf.nim.uikit;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qiyukf.unicorn.UnicornSdk;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public final class ImageLoaderHelper {

    /** On failure the view keeps what it shows. */
    public static void loadImage(String url, final ImageView view, int width, int height) {
        loadImage(url, width, height, new ImageLoaderListener() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(Throwable e) {
            }
        });
    }

    /** Fails at once when the app gave no image loader. */
    public static void loadImage(String url, int width, int height, ImageLoaderListener listener) {
        UnicornImageLoader loader = UnicornSdk.getImageLoader();
        if (loader != null) {
            loader.loadImage(url, width, height, listener);
        } else {
            listener.onLoadFailed(new IllegalStateException("no image loader"));
        }
    }
}
