/*
 * Wraps the Universal Image Loader singleton for the app's image views. Each display method, and
 * loadImageSync for a non-empty URL, first calls init lazily with the application context. It then
 * builds its own DisplayImageOptions and hands the URL and ImageView to the shared loader. The
 * public overloads differ only in placeholder, corner rounding, fade-in and whether memory and
 * disk caching are on. They turn a null URL into an empty string and pass it to the matching *Real
 * method. All requests share one configuration, built once under the class lock, with two LIFO
 * thread pools and a disk cache in the app cache directory.
 */
package com.selnolio.client.comm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.selnolio.ui.R;
import com.selnolio.util.LoggerHelper;
import com.selnolio.util.Util;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片加载工具类
 */
public class ImageLoaderUtils {

    /**
     * Fade-in length in milliseconds for FadeInBitmapDisplayer. Disk and memory hits are passed
     * false, so the fade runs only for images that arrive from the network.
     */
    private static final int DURATIONMILLIS = 250;

    private static final String TAG = "ImageLoaderUtils";
    /**
     * Shared no-op listener. It is passed to every display call that has no caller listener, and
     * the forwarding listener in the listener overload calls it first, so code added here runs for
     * all display loads.
     */
    private static ImageLoadingListener mImageLoadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String arg0, View arg1) {
        }

        @Override
        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        }

        @Override
        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        }

        @Override
        public void onLoadingCancelled(String arg0, View arg1) {

        }
    };
    /**
     * Set only after ImageLoader.init succeeds, so a failed configuration is tried again on the
     * next call. It is read and written only inside the synchronized init.
     */
    private static boolean mHasInit = false;

    /**
     * 清除缓存
     */
    public static void clearCache() {
        // Empties both the bitmap memory cache and the disk cache. Any exception is logged and not
        // rethrown.
        try {
            final ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.clearMemoryCache();
            imageLoader.clearDiskCache();
        } catch (Exception e) {
            LoggerHelper.e(e);
        }

    }

    /**
     * Clears only memory. It is used by stop, so downloaded files stay in the disk cache.
     */
    private static void clearMemoryCache() {
        final ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.clearMemoryCache();
    }

    /**
     * 无圆角的带有默认图的图片加载
     *
     * @param aImageView
     * @param aUrl
     */
    public static void displayGridImage(final ImageView aImageView, final String aUrl) {

        // Uses the default resource placeholder and a corner radius of 0. Through the overload
        // below, that also means no fade-in and no caching.
        displayGridImage(aImageView, aUrl, R.drawable.icon_default, 0);
    }

    /**
     * 带有默认图的图片加载，不走缓存
     *
     * @param aImageView
     * @param aUrl
     * @param aLoadImage
     * @param aCornerSize
     */
    public static void displayGridImage(final ImageView aImageView, final String aUrl, int aLoadImage, int aCornerSize) {
        // Passes false for both animation and caching, so the image is not stored in memory or on
        // disk.
        displayGridImage(aImageView, aUrl, aLoadImage, aCornerSize, false, false);
    }

    /**
     * 带有默认图的图片加载
     *
     * @param aImageView
     * @param aUrl
     * @param aLoadImage
     * @param aCornerSize
     * @param aNimate
     * @param aIsMatch
     */
    public static void displayGridImage(final ImageView aImageView, final String aUrl, int aLoadImage, int aCornerSize,
                                        boolean aNimate, boolean aIsMatch) {

        // A null URL becomes an empty string, so the loader treats it as an empty URI and shows
        // the empty-URI image set up below.
        String temp = aUrl;
        if (temp == null) {
            temp = "";
        }
        displayGridImageReal(aImageView, temp, aLoadImage, aCornerSize, aNimate, aIsMatch);
    }

    public static void displayGridImageReal(final ImageView aImageView, final String aUrl, int aLoadImage,
                                            int aCornerSize, boolean aNimate, boolean aIsMatch) {
        try {
            init(AppContext.getContext());

            // aIsMatch turns memory caching and disk caching on or off together.
            final boolean isCache = aIsMatch;
            final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(isCache)
                    .cacheOnDisk(isCache).considerExifParams(false);

            // A positive value is used as a drawable resource id for the loading, empty-URI and
            // failure states. A value of 0 or less picks the blank drawable instead, so no
            // placeholder picture is drawn.
            if (aLoadImage > 0) {
                builder.showImageOnLoading(aLoadImage);
                builder.showImageForEmptyUri(aLoadImage);
                builder.showImageOnFail(aLoadImage);
            } else {
                // A BitmapDrawable with no bitmap draws nothing, so the view shows blank while
                // loading, for an empty URI and after a failure.
                final BitmapDrawable empty = new BitmapDrawable();
                builder.showImageOnLoading(empty);
                builder.showImageForEmptyUri(empty);
                builder.showImageOnFail(empty);
            }

            // ARGB_8888 keeps full color and alpha at 4 bytes per pixel. IN_SAMPLE_POWER_OF_2 lets
            // decoding shrink the image only by factors of 2 toward the target view size.
            builder.bitmapConfig(Bitmap.Config.ARGB_8888);
            builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
            // Corners are clipped to aCornerSize pixels. A request has a single displayer, so this
            // path has no fade-in.
            builder.displayer(new RoundedBitmapDisplayer(aCornerSize));

            final ImageLoader imageLoader = ImageLoader.getInstance();
            // This flag is set on the shared loader, not on this one request, so it also applies
            // to every later download.
            imageLoader.handleSlowNetwork(true);
            // Asynchronous: the call returns at once, and the loader fetches and decodes on its
            // pools and then sets the bitmap on aImageView.
            imageLoader.displayImage(aUrl, aImageView, builder.build(), mImageLoadingListener);
        } catch (Exception e) {
            LoggerHelper.e(e);
        }

    }

    /**
     * 默认是有默认图的图片加载 一般情况下用这个
     *
     * @param aImageView 加载到的view
     * @param aUrl       加载地址
     */
    public static void displayImage(final ImageView aImageView, final String aUrl) {
        // Uses the default placeholder, fades in network loads and caches the result.
        displayImage(aImageView, aUrl, R.drawable.icon_default);
    }

    /**
     * 可选渐现效果的图片加载
     *
     * @param aImageView 加载到的view
     * @param aUrl       加载地址
     * @param aLoadImage 默认图
     * @param aNimate    是否做渐现效果
     * @param aIsMatch   用于判断是否要采用缓存
     */

    public static void displayImage(final ImageView aImageView, final String aUrl, int aLoadImage, boolean aNimate,
                                    boolean aIsMatch) {
        String temp = aUrl;
        if (temp == null) {
            temp = "";
        }
        displayImageReal(aImageView, temp, aLoadImage, aNimate, aIsMatch);
    }

    public static void displayImage(final ImageView aImageView, final String aUrl, int aLoadImage) {
        // Animation and caching both default to true.
        displayImage(aImageView, aUrl, aLoadImage, true, true);
    }

    /**
     * 带有动画效果的图片加载
     *
     * @param aImageView  加载到的view
     * @param aUrl        加载地址
     * @param aLoadImage  默认图
     * @param aIsAnimated 是否做渐现效果
     */

    public static void displayImage(final ImageView aImageView, final String aUrl, Drawable aLoadImage,
                                    boolean aIsAnimated) {
        // Caching defaults to true.
        displayImage(aImageView, aUrl, aLoadImage, aIsAnimated, true);
    }

    /**
     * 带有动画效果的图片加载
     *
     * @param aImageView  加载到的view
     * @param aUrl        加载地址
     * @param aLoadImage  默认图
     * @param aIsAnimated 是否做渐现效果
     * @param aIsMatch    用于判断是否要采用缓存
     */

    public static void displayImage(final ImageView aImageView, final String aUrl, Drawable aLoadImage,
                                    boolean aIsAnimated, boolean aIsMatch) {
        // Same null-to-empty step as the int overloads, so a null URL shows aLoadImage as the
        // empty-URI image.
        String temp = aUrl;
        if (temp == null) {
            temp = "";
        }
        displayImageReal(aImageView, temp, aLoadImage, aIsAnimated, aIsMatch);
    }

    /**
     * 带有监听的图片加载
     *
     * @param aImageView     加载到的view
     * @param aUrl           加载地址
     * @param aImageListener 图片加载监听
     */

    public static void displayImage(final ImageView aImageView, final String aUrl, ImageLoadingListener aImageListener) {
        String temp = aUrl;
        if (temp == null) {
            temp = "";
        }
        // Placeholder id 0 selects the blank drawable, with fade-in and caching on. aImageListener
        // is wrapped below so it hears each event after the shared listener.
        displayImageReal(aImageView, temp, 0, true, true, aImageListener);
    }

    /**
     * 可选渐现效果的图片加载
     *
     * @param aImageView  加载到的view
     * @param aUrl        加载地址
     * @param aLoadImage  默认图
     * @param aIsAnimated 是否做渐现效果
     * @param aIsMatch    用于判断是否要采用缓存
     */
    public static void displayImageReal(final ImageView aImageView, final String aUrl, int aLoadImage,
                                        boolean aIsAnimated, boolean aIsMatch) {
        try {
            init(AppContext.getContext());

            // aIsMatch controls memory and disk caching together, as in the other paths.
            final boolean isCache = aIsMatch;
            final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(isCache)
                    .cacheOnDisk(isCache).considerExifParams(false);

            if (aLoadImage > 0) {
                builder.showImageOnLoading(aLoadImage);
                builder.showImageForEmptyUri(aLoadImage);
                builder.showImageOnFail(aLoadImage);
            } else {
                final BitmapDrawable empty = new BitmapDrawable();
                builder.showImageOnLoading(empty);
                builder.showImageForEmptyUri(empty);
                builder.showImageOnFail(empty);
            }

            builder.bitmapConfig(Bitmap.Config.ARGB_8888);
            builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
            // The fade is applied only when the bitmap comes from the network and aIsAnimated is
            // true. Disk and memory hits appear at once.
            builder.displayer(new FadeInBitmapDisplayer(DURATIONMILLIS, aIsAnimated, false, false));

            final ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.handleSlowNetwork(true);
            imageLoader.displayImage(aUrl, aImageView, builder.build(), mImageLoadingListener);
        } catch (Exception e) {
            LoggerHelper.e(e);
        }
    }

    /**
     * 带有监听的图片展示
     *
     * @param aImageView
     * @param aUrl
     * @param aLoadImage
     * @param aIsAnimated
     * @param aIsMatch
     * @param aImageListener
     */
    public static void displayImageReal(final ImageView aImageView, final String aUrl, int aLoadImage,
                                        boolean aIsAnimated, boolean aIsMatch, final ImageLoadingListener aImageListener) {
        try {
            init(AppContext.getContext());

            final boolean isCache = aIsMatch;
            final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(isCache)
                    .cacheOnDisk(isCache).considerExifParams(false);

            if (aLoadImage > 0) {
                builder.showImageOnLoading(aLoadImage);
                builder.showImageForEmptyUri(aLoadImage);
                builder.showImageOnFail(aLoadImage);
            } else {
                final BitmapDrawable empty = new BitmapDrawable();
                builder.showImageOnLoading(empty);
                builder.showImageForEmptyUri(empty);
                builder.showImageOnFail(empty);
            }

            builder.bitmapConfig(Bitmap.Config.ARGB_8888);
            builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
            builder.displayer(new FadeInBitmapDisplayer(DURATIONMILLIS, aIsAnimated, false, false));

            final ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.handleSlowNetwork(true);
            // Each callback calls the shared listener first, then aImageListener when it is
            // non-null, so passing a null caller listener is allowed.
            imageLoader.displayImage(aUrl, aImageView, builder.build(), new ImageLoadingListener() {

                @Override
                public void onLoadingCancelled(String arg0, View arg1) {
                    mImageLoadingListener.onLoadingCancelled(arg0, arg1);
                    if (aImageListener != null) {
                        aImageListener.onLoadingCancelled(arg0, arg1);
                    }
                }

                @Override
                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                    mImageLoadingListener.onLoadingComplete(arg0, arg1, arg2);
                    if (aImageListener != null) {
                        aImageListener.onLoadingComplete(arg0, arg1, arg2);
                    }
                }

                @Override
                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                    mImageLoadingListener.onLoadingFailed(arg0, arg1, arg2);
                    if (aImageListener != null) {
                        aImageListener.onLoadingFailed(arg0, arg1, arg2);
                    }
                }

                @Override
                public void onLoadingStarted(String arg0, View arg1) {
                    mImageLoadingListener.onLoadingStarted(arg0, arg1);
                    if (aImageListener != null) {
                        aImageListener.onLoadingStarted(arg0, arg1);
                    }
                }
            });
        } catch (Exception e) {
            LoggerHelper.e(e);
        }
    }

    /**
     * 以Drawable为默认图、可选渐现效果的图片加载
     *
     * @param aImageView  加载到的view
     * @param aUrl        加载地址
     * @param aLoadImage  默认图
     * @param aIsAnimated 是否做渐现效果
     * @param aIsMatch    用于判断是否要采用缓存
     */
    public static void displayImageReal(final ImageView aImageView, final String aUrl, Drawable aLoadImage,
                                        boolean aIsAnimated, boolean aIsMatch) {
        try {
            init(AppContext.getContext());

            final boolean isCache = aIsMatch;
            final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(isCache)
                    .cacheOnDisk(isCache).considerExifParams(false);

            // The given Drawable is used as-is for all three states. Unlike the int overloads
            // there is no blank fallback, so the value goes straight to the builder whatever it
            // is.
            builder.showImageOnLoading(aLoadImage);
            builder.showImageForEmptyUri(aLoadImage);
            builder.showImageOnFail(aLoadImage);

            builder.bitmapConfig(Bitmap.Config.ARGB_8888);
            builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
            builder.displayer(new FadeInBitmapDisplayer(DURATIONMILLIS, aIsAnimated, false, false));

            final ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.handleSlowNetwork(true);
            imageLoader.displayImage(aUrl, aImageView, builder.build(), mImageLoadingListener);
        } catch (Exception e) {
            LoggerHelper.e(e);
        }
    }

    /**
     * 无默认图加载
     *
     * @param aImageView
     * @param aUrl
     */
    public static void displayImageWithOutEmpty(final ImageView aImageView, final String aUrl) {

        // Placeholder 0 selects the blank drawable; fade-in and caching stay on.
        displayImage(aImageView, aUrl, 0);
    }

    /**
     * 无默认图加载，可选进入view的渐现动画
     *
     * @param aImageView
     * @param aUrl
     * @param aIsAnimition 是否展示动画效果
     */
    public static void displayImageWithOutEmpty(final ImageView aImageView, final String aUrl, boolean aIsAnimition) {

        // Caching stays on; only the fade-in is optional.
        displayImage(aImageView, aUrl, 0, aIsAnimition, true);
    }

    /**
     * 展示带有圆角效果的图片，走缓存
     *
     * @param aImageView 加载到的view
     * @param aUrl       加载地址
     * @param aLoadImage 默认图
     * @param aCornerPixels 圆角大小 px
     */

    public static void displayRoundImage(final ImageView aImageView, final String aUrl, int aLoadImage,
                                         int aCornerPixels) {

        // Animation and caching both default to true.
        displayRoundImage(aImageView, aUrl, aLoadImage, aCornerPixels, true, true);
    }

    /**
     * 展示带有圆角效果的图片
     *
     * @param aImageView 加载到的view
     * @param aUrl       加载地址
     * @param aLoadImage 默认图
     * @param aCornerPixels 圆角大小 px
     * @param aIsAnimated
     * @param aIsMatch true 走缓存 false 不走缓存
     */

    public static void displayRoundImage(final ImageView aImageView, final String aUrl, int aLoadImage,
                                         int aCornerPixels, boolean aIsAnimated, boolean aIsMatch) {
        String temp = aUrl;
        if (temp == null) {
            temp = "";

        }
        // The null URL becomes an empty string first, so the placeholder given as aLoadImage also
        // serves as the empty-URI image.
        displayRoundImageReal(aImageView, temp, aLoadImage, aCornerPixels, aIsAnimated, aIsMatch);
    }

    public static void displayRoundImageReal(final ImageView aImageView, final String aUrl, int aLoadImage,
                                             int aCornerPixels, boolean aIsAnimated, boolean aIsMatch) {
        try {
            init(AppContext.getContext());

            final boolean isCache = aIsMatch;
            final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(isCache)
                    .cacheOnDisk(isCache).considerExifParams(false);

            if (aLoadImage > 0) {
                builder.showImageOnLoading(aLoadImage);
                builder.showImageForEmptyUri(aLoadImage);
                builder.showImageOnFail(aLoadImage);
            } else {
                final BitmapDrawable empty = new BitmapDrawable();
                builder.showImageOnLoading(empty);
                builder.showImageForEmptyUri(empty);
                builder.showImageOnFail(empty);
            }

            builder.bitmapConfig(Bitmap.Config.ARGB_8888);
            builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
            // Rounding takes the single displayer slot, so this path never uses
            // FadeInBitmapDisplayer.
            builder.displayer(new RoundedBitmapDisplayer(aCornerPixels));

            final ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.handleSlowNetwork(true);
            imageLoader.displayImage(aUrl, aImageView, builder.build(), mImageLoadingListener);
        } catch (Exception e) {
            LoggerHelper.e(e);
        }
    }

    /**
     * 获取缓存大小
     */
    public static long getCacheSize() {
        try {
            // A missing disk cache is reported as 0 bytes rather than as an error.
            final DiskCache cache = ImageLoader.getInstance().getDiskCache();
            if (cache == null) {
                return 0;
            }

            // Measured from the cache directory with Util.dirSize. Any exception also yields 0,
            // the same as a missing cache.
            return Util.dirSize(cache.getDirectory());
        } catch (Exception e) {
            LoggerHelper.e(e);
            return 0;
        }
    }

    /**
     * Synchronized so that first calls racing from different threads configure the singleton once.
     * After a success, each later call returns immediately.
     */
    public static synchronized void init(Context aContext) {
        if (mHasInit) {
            return;
        }

        try {
            // Turns off the library's own debug and general logging.
            L.writeDebugLogs(false);
            L.writeLogs(false);

            // The loader's default pool size as core and maximum, with a 60s idle timeout for core
            // threads; a LIFO deque serves the most recently queued request first, so newly
            // visible images load ahead of those scrolled past.
            final ThreadPoolExecutor executorBitmapFetching = new ThreadPoolExecutor(
                    ImageLoaderConfiguration.Builder.DEFAULT_THREAD_POOL_SIZE,
                    ImageLoaderConfiguration.Builder.DEFAULT_THREAD_POOL_SIZE, 60L,
                    TimeUnit.SECONDS, new LIFOLinkedBlockingDeque<Runnable>());
            // Core threads may time out, so both pools drop to zero threads after 60 seconds
            // without work.
            executorBitmapFetching.allowCoreThreadTimeOut(true);
            final ThreadPoolExecutor executorBitmapDecoding = new ThreadPoolExecutor(
                    ImageLoaderConfiguration.Builder.DEFAULT_THREAD_POOL_SIZE,
                    ImageLoaderConfiguration.Builder.DEFAULT_THREAD_POOL_SIZE, 60L,
                    TimeUnit.SECONDS, new LIFOLinkedBlockingDeque<Runnable>());
            executorBitmapDecoding.allowCoreThreadTimeOut(true);

            // memoryCacheExtraOptions caps decoded bitmaps kept in memory at 600 by 600 px.
            // taskExecutor runs loads of images not yet cached. taskExecutorForCachedImages runs
            // loads from the disk cache, so cached images are not queued behind network fetches.
            // The disk cache sits in the app cache directory, with external storage preferred
            // because the second argument is true.
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(aContext)
                    .memoryCacheExtraOptions(600, 600).taskExecutor(executorBitmapFetching)
                    .taskExecutorForCachedImages(executorBitmapDecoding)
                    .diskCache(new UnlimitedDiskCache(StorageUtils.getCacheDirectory(aContext, true)))
                    .diskCacheSize(1024 * 1024 * 500).diskCacheFileCount(5000);

            final ImageLoaderConfiguration config = builder.build();
            ImageLoader.getInstance().init(config);
            mHasInit = true;
        } catch (Exception e) {
            LoggerHelper.e(e);

        }

    }

    public static Bitmap loadImageSync(String url) {
        // A size of 0 by 0 means no target size, and caching is off.
        return loadImageSync(url, 0, 0, false);
    }

    public static Bitmap loadImageSync(String url, int width, int height, boolean cache) {
        try {
            // An empty or null URL returns null without configuring the loader.
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            init(AppContext.getContext());

            // No placeholder or displayer is set, because the bitmap is returned to the caller
            // rather than shown in a view.
            final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(cache)
                    .cacheOnDisk(cache).considerExifParams(false);

            builder.bitmapConfig(Bitmap.Config.ARGB_8888);

            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.handleSlowNetwork(true);
            ImageSize imageSize = null;
            // Only a positive width and height form a target size. For example, 200 by 0 leaves
            // imageSize null, and the loader falls back to its default size.
            if (width > 0 && height > 0) {
                imageSize = new ImageSize(width, height);
            }

            // Blocks the calling thread until the bitmap has loaded. A failure, or any exception,
            // returns null.
            return imageLoader.loadImageSync(url, imageSize, builder.build());
        } catch (Exception e) {
            LoggerHelper.e(e);
            return null;
        }

    }

    /**
     * Same as loadImageSync(url), but the result is also stored in the memory and disk caches.
     */
    public static Bitmap loadImageSyncWithCache(String url) {
        return loadImageSync(url, 0, 0, true);
    }

    public static void stop() {
        try {
            final ImageLoader imageLoader = ImageLoader.getInstance();
            // Cancels the loader's tasks and then frees memory-cache bitmaps. Files in the disk
            // cache are kept, and mHasInit stays true, so later display calls reuse the existing
            // configuration.
            imageLoader.stop();
            clearMemoryCache();
        } catch (Exception e) {
            LoggerHelper.e(e);
        }

    }

}
