// Stand-in for the SDK's image loader contract, implemented by the app.
package com.qiyukf.unicorn.api;

public interface UnicornImageLoader {

    /** Loads asynchronously; a width or height of 0 or less lets the loader choose. */
    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
