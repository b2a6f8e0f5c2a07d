/*
 * Serves image requests from the customer-service SDK through Universal-Image-Loader. Each request
 * makes sure the shared ImageLoader is configured, loads the URI, and passes either the bitmap or
 * the failure's cause back to the SDK listener.
 */
package com.selnolio.qiyu;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.selnolio.client.comm.AppContext;
import com.selnolio.client.comm.ImageLoaderUtils;

/**
 * 七鱼客服的图片加载，使用应用的Universal-Image-Loader
 */
public class UILImageLoader implements UnicornImageLoader {

    /**
     * A target size is passed only when both sides are positive; otherwise the loader picks it.
     */
    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        // Runs before every request, so the shared ImageLoader is configured even when the SDK
        // asks for an image before the app has loaded any.
        ImageLoaderUtils.init(AppContext.getContext());
        // For example, 200x150 gives a target size, while 0x150 or 200x-1 gives null.
        ImageSize size = width > 0 && height > 0 ? new ImageSize(width, height) : null;
        ImageLoader.getInstance().loadImage(uri, size, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // A null listener is allowed: the load still runs and its result is dropped.
                if (listener != null) {
                    listener.onLoadComplete(bitmap);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                if (listener != null) {
                    // Only the FailReason's underlying Throwable is passed on, not its failure
                    // type.
                    listener.onLoadFailed(reason.getCause());
                }
            }
        });
    }
}
